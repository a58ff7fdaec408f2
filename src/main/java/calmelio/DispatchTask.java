/*
 * Runnable that shows the given dialog page through its ModalDialogDisplayer on whichever thread
 * runs it.
 */
package calmelio;

class DispatchTask implements Runnable {
   final DialogPage item;
   final ModalDialogDisplayer handler;

   DispatchTask(ModalDialogDisplayer handler, DialogPage item) {
      this.handler = handler;
      this.item = item;
   }

   @Override
   public void run() {
      handler.showDialog(item);
   }
}
