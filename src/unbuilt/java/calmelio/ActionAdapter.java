package calmelio;

/**
 * Completion callback that clears the owning item model each time notifyDone is called.
 */
class ActionAdapter implements Completable {

    final ItemModel owner;

    ActionAdapter(ItemModel owner) {
        this.owner = owner;
    }

    public void notifyDone() {
        this.owner.clear();
    }
}
