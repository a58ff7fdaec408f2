package calmelio;

/**
 * Runs the owner's finishing steps once.
 */
class FinishOnceTask implements Runnable {
   final TaskOwner owner;

   FinishOnceTask(TaskOwner owner) {
      this.owner = owner;

   }

   @Override
   public void run() {
      // The done flag is set before cleanup, so a second run, even one set off from inside
      // cleanup, returns early.
      if (owner.done) {
         return;
      }

      this.owner.done = true;
      owner.cleanup();
      // Completion is signaled only after cleanup has finished.
      owner.completion.complete();
   }
}
