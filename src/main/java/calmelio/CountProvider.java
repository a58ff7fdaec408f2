/*
 * Supplies the Integer result of the window's current page, calling navigateBack on that page
 * before reading the result.
 */
package calmelio;

class CountProvider implements ValueSupplier2 {
   final ModalDialog window;

   CountProvider(ModalDialog window) {
      this.window = window;
   }

   @Override
   public Integer get() {
      DialogPage project = this.window.getPage();
      project.navigateBack();
      return project.getResult();
   }
}
