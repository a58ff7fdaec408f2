/*
 * Runnable that repaints everything in the captured ComparePanel each time it runs.
 */
package calmelio;

class OwnerTask2 implements Runnable {
    final ComparePanel owner;

    OwnerTask2(ComparePanel diffOwner) {
        this.owner = diffOwner;
    }

    @Override
    public void run() {
        owner.repaintAll();
    }
}
