/*
 * Callback given an SshClient session together with the user name for it.
 */
package calmelio;

import com.sshtools.ssh.SshClient;

public interface SshSessionListener {

	void onSessionReady(SshClient session, String userName);
	
}
