package calmelio;

/**
 * Loads the store's phrases from its file, once.
 */
class ScanTask implements Runnable {
    final PasswordStore2 owner;

    ScanTask(PasswordStore2 store) {
        super();
        this.owner = store;
    }

    @Override
    public void run() {
        if (owner.loaded) {
            return;
        }

        try {
            // Every stored value gets its phrase, as with a master password. Any failure is
            // swallowed, leaving loaded false so a later run tries again.
            owner.open(null);
        } catch (Exception exception) {
        }
    }
}
