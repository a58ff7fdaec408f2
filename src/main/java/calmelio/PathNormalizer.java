package calmelio;

import org.apache.commons.codec.digest.UnixCrypt;

/**
 * The password hash of a repository's CVSROOT/passwd file: crypt(3), as the CVS server checks it.
 */
final class PathNormalizer {

    private PathNormalizer() {
    }

    /**
     * Hashes the password with the given two-character salt, or with a random one when the salt is
     * null.
     */
    public static String normalize(String password, String salt) {
        // Without a salt, each call picks a new random salt, so the same password gives different
        // hashes.
        return salt == null ? UnixCrypt.crypt(password) : UnixCrypt.crypt(password, salt);
    }
}
