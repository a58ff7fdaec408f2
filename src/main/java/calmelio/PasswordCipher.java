package calmelio;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Turns a password into the text stored in the settings file and back. The stored form only
 * keeps the password from being read at a glance; it is no protection.
 */
public final class PasswordCipher {
    private static final PasswordCipher INSTANCE = new PasswordCipher();

    public static PasswordCipher getInstance() {
        return INSTANCE;
    }

    private PasswordCipher() {
    }

    public String encrypt(String password) {
        // Null stays null, so an unset password is stored as unset.
        return password == null ? null : Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Text that was not stored by {@link #encrypt} is returned as it is.
     */
    public String decrypt(String stored) {
        if (stored == null) {
            return null;
        }
        try {
            // A stored value is told apart only by whether it decodes as Base64.
            return new String(Base64.getDecoder().decode(stored), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException ex) {
            return stored;
        }
    }
}
