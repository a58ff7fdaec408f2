/*
 * Preference store for vault entries. A setting is saved as the integer index of its
 * PasswordStore2 entry and loaded back by looking up that index. Between startCollecting and
 * flushCollected, the index of each connected entry that is saved is noted, and only those indices
 * are passed to the vault's writeSubset. The store also builds the change-password action and
 * unlocks a provider's entry when a password is set.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.NoSuchPaddingException;

public final class VaultStore implements PreferenceStore {
    private final PasswordStore2 vault;
    /**
     * Null until startCollecting is called; while it is null, saves record nothing.
     */
    private Set collectedIds;

    public static VaultStore openVault(File file) throws IOException {
        return new VaultStore(PasswordStore2.load(file));
    }

    public static VaultStore createVault(File file) {
        return new VaultStore(PasswordStore2.create(file));
    }

    private VaultStore(PasswordStore2 vault) {
        this.vault = vault;
    }

    @Override
    public SettingsStore getDefault() {
        return this.vault.newPhrase();
    }

    @Override
    public void save(SettingsWriter writer, String key, SettingsStore value) {
        DeferredStringValue setting = (DeferredStringValue) value;
        // A null value is stored as a null integer, which load turns back into null.
        if (setting == null) {
            writer.putBoxedInt(key, null);
            return;
        }
        // Only connected entries are recorded, but every entry is still saved by its index.
        if (this.collectedIds != null && setting.isConnected()) {
            this.collectedIds.add(Integer.valueOf(setting.getIndex()));
        }
        writer.putInt(key, setting.getIndex());
    }

    @Override
    public SettingsStore load(PreferenceAccess access, String key)
            throws PreferenceException {
        // A missing key yields null rather than an error.
        Integer id = access.getInteger(key, (Integer) null);
        if (id == null) {
            return null;
        }
        return this.vault.getById(id);
    }

    public void startCollecting() {
        this.collectedIds = new HashSet();
    }

    public void flushCollected() throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException {
        // Needs startCollecting to have run first; otherwise a null set is passed.
        this.vault.writeSubset(this.collectedIds);
    }

    public TimedAction2 createAction(SelectionHandler3 primaryHandler, SelectionHandler5 secondaryHandler) {
        return new ChangePasswordAction(this.vault, primaryHandler, secondaryHandler);
    }

    public void deleteEntry(Provider2 provider)
            throws PasswordStoreCancelledException {
        try {
            // Without a password there is nothing to unlock, so the method returns without doing
            // anything.
            if (!this.vault.isPasswordSet())
                return;
            String path = provider.get().format(this.vault);
            this.vault.unlock(path);
        } catch (GeneralSecurityException ex) {
            throw new PasswordStoreCancelledException();
        } catch (IOException ex) {
            throw new PasswordStoreCancelledException();
        }
    }
}
