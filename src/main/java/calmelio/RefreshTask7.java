/*
 * Runnable that calls start on the given dialog when it runs.
 */
package calmelio;

class RefreshTask7 implements Runnable {
   final ModalDialog window;

   RefreshTask7(ModalDialog window) {
      this.window = window;
   }

   @Override
   public void run() {
      this.window.start();
   }
}
