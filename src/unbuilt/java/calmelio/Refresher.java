package calmelio;

/**
 * Runnable that reloads the owning item model each time it runs.
 */
class Refresher implements Runnable {

    final ItemModel owner;

    Refresher(ItemModel owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.reload();
    }
}
