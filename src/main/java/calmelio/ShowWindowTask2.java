/*
 * Runnable that makes the given dialog visible when it runs.
 */
package calmelio;

class ShowWindowTask2 implements Runnable {
   final ModalDialog window;

   ShowWindowTask2(ModalDialog window) {
      this.window = window;
   }

   @Override
   public void run() {
      this.window.setVisible(true);
   }
}
