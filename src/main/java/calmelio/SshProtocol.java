package calmelio;

import com.sshtools.publickey.SshPrivateKeyFileFactory;
import com.sshtools.publickey.SshPublicKeyFileFactory;

/**
 * The file format of a generated key pair: the major value is the public key file's format, the
 * minor value the private key file's, as the SSH library numbers them.
 */
final class SshProtocol implements Labeled {
    public static final SshProtocol OPEN_SSH = new SshProtocol("OpenSSH",
            SshPublicKeyFileFactory.OPENSSH_FORMAT, SshPrivateKeyFileFactory.OPENSSH_FORMAT);
    /**
     * IETF SECSH and SSH1 both write the private key in the SSHTools format; only their public key
     * formats differ.
     */
    public static final SshProtocol IETF_SECSH = new SshProtocol("IETF SECSH",
            SshPublicKeyFileFactory.SECSH_FORMAT, SshPrivateKeyFileFactory.SSHTOOLS_FORMAT);
    public static final SshProtocol SSH1 = new SshProtocol("SSH1",
            SshPublicKeyFileFactory.SSH1_FORMAT, SshPrivateKeyFileFactory.SSHTOOLS_FORMAT);

    private final String label;
    private final int major;
    private final int minor;

    /**
     * The constructor is private, so these three constants are the only instances.
     */
    private SshProtocol(String label, int major, int minor) {
        this.label = label;
        this.major = major;
        this.minor = minor;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }
}
