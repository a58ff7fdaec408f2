/*
 * Supplier that builds a new ModalDialog for the stored page on each call to get.
 */
package calmelio;

final class WindowFactory implements ValueSupplier2 {
   final DialogPage project;

   WindowFactory(DialogPage project) {
      this.project = project;
   }

   @Override
   public ModalDialog get() {
      return new ModalDialog(this.project);
   }
}
