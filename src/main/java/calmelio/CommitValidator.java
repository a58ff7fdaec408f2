package calmelio;

/**
 * Decides whether the host key that an SSH server presents is accepted.
 */
public interface CommitValidator {

    /**
     * @param host        the host name as configured
     * @param bits        the key length in bits
     * @param fingerprint the key's fingerprint
     * @param algorithm   the key's algorithm
     */
    boolean check(String host, int bits, String fingerprint, String algorithm);
}
