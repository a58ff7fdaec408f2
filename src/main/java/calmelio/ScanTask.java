package calmelio;

import java.util.ArrayList;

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
            ArrayList passwords;
            // Copies under the list's lock so the read works on a snapshot.
            synchronized (owner.phrases) {
                passwords = new ArrayList(owner.phrases);
            }

            // Any failure is swallowed, leaving loaded false so a later run tries again.
            owner.loaded = PasswordStore2.readPhrases(null, owner.file, passwords);
        } catch (Exception exception) {
        }
    }
}
