/*
 * Answers the SSH library's host key check by giving the owner's host key store the configured
 * host name and the key's bit length, fingerprint and algorithm; the name comes from the owner's
 * host configuration rather than the host argument.
 */
package calmelio;

import com.sshtools.ssh.HostKeyVerification;
import com.sshtools.ssh.SshException;
import com.sshtools.ssh.components.SshPublicKey;

class HostKeyVerifierAdapter implements HostKeyVerification {
    final SshSessionProvider owner;

    HostKeyVerifierAdapter(SshSessionProvider owner) {
        this.owner = owner;
    }

    /**
     * Checks the host key against the owner's host key store.
     */
    public boolean verifyHost(String host, SshPublicKey key) throws SshException {
        return owner.hostKeyStore.check(owner.hostConfig.getName(),
                key.getBitLength(), key.getFingerprint(), key.getAlgorithm());
    }
}
