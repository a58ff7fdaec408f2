package calmelio;

/**
 * Gives the revision its new log message, then shows the revision again in the owner's details
 * panel; the order must stay this way.
 */
class DeferredUpdate2 implements Runnable {
   final RunCommandTask job;

   DeferredUpdate2(RunCommandTask job) {
      this.job = job;
   }

   @Override
   public void run() {
      BranchInfo revision = (BranchInfo) job.listener.getItem();
      revision.setDisplayName(job.newKeywords);
      job.owner.details.showRevision(job.listener);
   }
}
