/*
 * Runnable that hides the given dialog and then disposes it, in that order.
 */
package calmelio;

class HideAndDisposeTask implements Runnable {
   final ModalDialog window;

   HideAndDisposeTask(ModalDialog window) {
      this.window = window;
   }

   @Override
   public void run() {
      this.window.setVisible(false);
      this.window.dispose();
   }
}
