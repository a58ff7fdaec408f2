/*
 * Runnable that calls PasswordStore2.unlockFor with the store and item captured at construction.
 */
package calmelio;

class ItemRunnable implements Runnable {
    final Provider2 item;
    final PasswordStore2 target;

    ItemRunnable(PasswordStore2 store, Provider2 item) {
        super();
        this.target = store;
        this.item = item;
    }

    @Override
    public void run() {
        PasswordStore2.unlockFor(target, item);
    }
}
