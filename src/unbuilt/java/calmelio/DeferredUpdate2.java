package calmelio;

/**
 * Passes the revision to the listener's handler, then returns that listener to the owner's
 * consumer; the order must stay this way.
 */
class DeferredUpdate2 implements Runnable {
   final RunCommandTask job;

   DeferredUpdate2(RunCommandTask job) {
      this.job = job;
   }

   @Override
   public void run() {
      RevisionHandler handler = (RevisionHandler)job.listener.get();
      handler.handle(job.revision);
      job.owner.consumer.accept(job.listener);
   }
}
