package calmelio;

/**
 * Runnable that refreshes the owner's view.
 */
class OwnerTask2 implements Runnable {
    final DiffOwner owner;

    OwnerTask2(DiffOwner diffOwner) {
        this.owner = diffOwner;
    }

    @Override
    public void run() {
        owner.refreshView();
    }
}
