/*
 * Runnable that revalidates the whole AutoScrollTable and then clears its pendingLayout field.
 */
package calmelio;

class ResetTask implements Runnable {
   final AutoScrollTable owner;

   ResetTask(AutoScrollTable owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      owner.revalidateAll();
      owner.pendingLayout = null;
   }
}
