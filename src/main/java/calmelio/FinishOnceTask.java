package calmelio;

/**
 * Runs the progress panel's finishing steps once: stops the progress display and shows the
 * page's current content again.
 */
class FinishOnceTask implements Runnable {
   final ProgressPanel2 owner;

   FinishOnceTask(ProgressPanel2 owner) {
      this.owner = owner;

   }

   @Override
   public void run() {
      // The done flag is set before cleanup, so a second run, even one set off from inside
      // cleanup, returns early.
      if (owner.pending) {
         return;
      }

      this.owner.pending = true;
      owner.stopProgress();
      // Completion is signaled only after cleanup has finished.
      owner.container.reloadCurrent();
   }
}
