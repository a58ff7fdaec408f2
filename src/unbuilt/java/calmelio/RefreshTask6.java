/*
 * Refreshes the view of its owner's owner and then reloads that owner with argument 0, in that
 * order.
 */
package calmelio;

class RefreshTask6 implements Runnable {
    final ToggleAdapter2 owner;

    RefreshTask6(ToggleAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.view.refresh();
        owner.owner.reload(0);
    }
}
