/*
 * Authenticates an SSH session with a private key file once the session is ready, turning a
 * missing file, a wrong passphrase, a read failure or a server refusal into a CredentialException.
 * That exception names the option to correct: the key file or the passphrase. Exceptions leave
 * onSessionReady unchecked and undeclared through rethrow.
 */
package calmelio;

import com.sshtools.publickey.InvalidPassphraseException;
import com.sshtools.publickey.SshPrivateKeyFile;
import com.sshtools.publickey.SshPrivateKeyFileFactory;
import com.sshtools.ssh.PublicKeyAuthentication;
import com.sshtools.ssh.SshClient;
import com.sshtools.ssh.components.SshKeyPair;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Public key authentication with a private key file.
 */
final class KeyResolver implements SshSessionListener {
    private final String passphrase;
    private final String keyFile;

    /**
     * @param passphrase the key file's passphrase, "" for none
     * @param keyFile    the private key file, OpenSSH or SSH.COM format
     */
    static SshSessionListener resolve(String passphrase, String keyFile) {
        return new KeyResolver(passphrase, keyFile);
    }

    private KeyResolver(String passphrase, String keyFile) {
        // A null passphrase becomes empty, so toKeyPair always receives a string.
        this.passphrase = StringUtil.nullToEmpty(passphrase);
        this.keyFile = keyFile;
    }

    @Override
    public void onSessionReady(SshClient client, String userName) {
        try {
            if (keyFile == null) {
                throw new CredentialException("No private key file is configured.", CredentialException.KEY_FILE_OPTION);
            }
            final SshKeyPair pair;
            // The stream is closed in the finally block even when parsing fails or the passphrase
            // is wrong.
            final InputStream in = new FileInputStream(new File(keyFile));
            try {
                SshPrivateKeyFile file = SshPrivateKeyFileFactory.parse(in);
                pair = file.toKeyPair(passphrase);
            } catch (InvalidPassphraseException ex) {
                // Only this case points at the passphrase; every other failure points at the key
                // file.
                throw new CredentialException("The passphrase of the private key is wrong.", CredentialException.PASSPHRASE_OPTION);
            } finally {
                in.close();
            }
            final PublicKeyAuthentication auth = new PublicKeyAuthentication();
            auth.setUsername(userName);
            auth.setPrivateKey(pair.getPrivateKey());
            auth.setPublicKey(pair.getPublicKey());
            // 1 = authentication complete
            if (client.authenticate(auth) != 1) {
                // Any result other than 1, such as a partial or failed authentication, counts as a
                // refusal.
                throw new CredentialException("Server rejected the public key of " + keyFile + ".", CredentialException.KEY_FILE_OPTION);
            }
        } catch (IOException ex) {
            // Any I/O failure, including a file that does not exist, is reported with the file
            // path and the cause's message.
            throw rethrow(new CredentialException("Could not read the private key file " + keyFile + ": " + ex.getMessage(),
                    CredentialException.KEY_FILE_OPTION));
        } catch (Throwable undeclared) {
            // Anything else, including the CredentialExceptions thrown above, leaves unchanged
            // through rethrow.
            throw rethrow(undeclared);
        }
    }

    // Lets checked exceptions pass through without being declared, as PasswordAuthenticator does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is, and
        // the compiler asks for no throws clause.
        throw (T) thrown;
    }
}
