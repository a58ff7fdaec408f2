/*
 * Stores secrets in a passwords file through PasswordStore2, then reads them back with a new store
 * loaded from that file, so each check goes through the encrypted file. Answers scripts both
 * master password prompts: format answers the unlock prompt, and formatSummary answers the setup
 * prompt that the store asks when a persistent value goes into a store without data. The store
 * helper writes the file, and each test then reads it back under a right, wrong, changed or
 * missing master password.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The passwords file: a stored password comes back only after the right master password.
 */
public class PasswordStoreTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Answers the master password prompts the way a user would. */
    private static final class Answers implements Provider2, TextRenderer {
        final String unlock;
        final String setup;

        Answers(String unlock, String setup) {
            this.unlock = unlock;
            this.setup = setup;
        }

        @Override
        public TextRenderer get() {
            return this;
        }

        /**
         * Checking with PasswordChecker first makes a wrong answer cancel instead of being
         * returned, so a refused unlock leaves the store locked.
         */
        @Override
        public String format(PasswordStore2 store) throws PasswordStoreCancelledException {
            // The unlock panel accepts only what its PasswordChecker accepts; otherwise the user cancels.
            if (!new PasswordChecker(store).checkPassword(unlock).booleanValue()) {
                throw new PasswordStoreCancelledException();
            }
            return unlock;
        }

        @Override
        public String formatSummary(PasswordStore2 store) {
            return setup;
        }

        @Override
        public void report(String first, String second, String third) {
        }
    }

    private int store(File file, String masterPassword, String secret) throws Exception {
        PasswordStore2 store = PasswordStore2.load(file);
        DeferredStringValue phrase = store.newPhrase();
        phrase.writeValue(secret, true, new Answers(null, masterPassword));
        // Only this id is written; for a new file hasData is false, so writeSubset does not skip
        // the write as it would for a locked store.
        store.writeSubset(Collections.singleton(Integer.valueOf(phrase.getIndex())));
        return phrase.getIndex();
    }

    @Test
    public void wrongMasterPasswordIsRefused() throws Exception {
        File file = new File(tmp.getRoot(), "passwords");
        int id = store(file, "master", "cvs-secret");

        PasswordStore2 store = PasswordStore2.load(file);
        assertFalse(new PasswordChecker(store).checkPassword("guess").booleanValue());
        try {
            store.getById(id).readValue(new Answers("guess", null));
            fail();
        } catch (PasswordStoreCancelledException expected) {
        }
    }

    @Test
    public void changedMasterPasswordReplacesOldOne() throws Exception {
        File file = new File(tmp.getRoot(), "passwords");
        int id = store(file, "master", "cvs-secret");
        PasswordStore2 store = PasswordStore2.load(file);
        store.getById(id);
        try {
            // verifyPassword tries to decrypt with "guess", which fails and gives false, so
            // changePassword throws before anything is written.
            store.changePassword("guess", "other");
            fail();
        } catch (Exception expected) {
        }
        store.changePassword("master", "other");

        PasswordStore2 reopened = PasswordStore2.load(file);
        // A new, still locked store tries "master", decryption fails, and verifyPassword returns
        // false: the file now opens only with "other".
        assertFalse(reopened.verifyPassword("master"));
        assertEquals("cvs-secret", reopened.getById(id).readValue(new Answers("other", null)));
    }

    @Test
    public void withoutMasterPasswordNoPromptIsNeeded() throws Exception {
        File file = new File(tmp.getRoot(), "passwords");
        int id = store(file, null, "cvs-secret");

        PasswordStore2 store = PasswordStore2.load(file);
        assertFalse(store.isPasswordSet());
        assertEquals("cvs-secret", store.getById(id).readValue(null));
    }

    /** A password still stored for a deleted profile does not go to a profile made later. */
    @Test
    public void newPhraseGetsNoPasswordStoredBefore() throws Exception {
        for (String master : new String[] {"master", null}) {
            // String concatenation turns null into "null", so the two runs use the separate files
            // "passwords-master" and "passwords-null".
            File file = new File(tmp.getRoot(), "passwords-" + master);
            store(file, master, "cvs-secret");

            PasswordStore2 store = PasswordStore2.load(file);
            // A freshly loaded store starts nextId at 1, so the new phrase gets id 1, the id the
            // file already holds; newIds makes open skip that stored value, and the phrase reads
            // null.
            assertEquals(null, store.newPhrase().readValue(new Answers(master, null)));
        }
    }

    @Test
    public void everyStoredPasswordComesBackAfterUnlock() throws Exception {
        for (String master : new String[] {"master", null}) {
            File file = new File(tmp.getRoot(), "passwords-" + master);
            PasswordStore2 store = PasswordStore2.load(file);
            DeferredStringValue first = store.newPhrase();
            first.writeValue("cvs-secret", true, new Answers(null, master));
            DeferredStringValue second = store.newPhrase();
            // No second setup prompt comes here: after the first write, choosePassword has set
            // password, so hasData() is already true.
            second.writeValue("ssh-secret", true, new Answers(null, master));
            store.writeSubset(new HashSet(Arrays.asList(Integer.valueOf(first.getIndex()), Integer.valueOf(second.getIndex()))));

            PasswordStore2 reopened = PasswordStore2.load(file);
            assertEquals("cvs-secret", reopened.getById(first.getIndex()).readValue(new Answers(master, null)));
            assertEquals("ssh-secret", reopened.getById(second.getIndex()).readValue(new Answers(master, null)));
        }
    }
}
