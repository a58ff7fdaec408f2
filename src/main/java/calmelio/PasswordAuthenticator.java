/*
 * Authenticates an SSH session with a fixed password once the session is ready. Plain password
 * authentication is tried first; for an Ssh2Client that still lacks success, the server's offered
 * methods are checked and keyboard-interactive is tried with a prompt handler. Failures surface as
 * CredentialException, and checked exceptions from the library leave through rethrow with their
 * original type.
 */
package calmelio;

import com.sshtools.ssh.PasswordAuthentication;
import com.sshtools.ssh.SshClient;
import com.sshtools.ssh2.KBIAuthentication;
import com.sshtools.ssh2.Ssh2Client;

public final class PasswordAuthenticator implements SshSessionListener
{
  static final Logger2 LOGGER = ServiceRegistry.getLogger("javacvs.ssh.passwordAuthentication");

  public static SshSessionListener create(final String password)
  {
    Checks.checkNotNull((Object) password);
    return new PasswordAuthenticator(password);
  }

  final String password;

  private PasswordAuthenticator(final String password)
  {
    this.password = password;
  }

  @Override
  public void onSessionReady(SshClient client, String userName)
  {
    try
    {
      final PasswordAuthentication pwd = new PasswordAuthentication();
      pwd.setPassword(password);

      // 1 = authentication complete
      if (client.authenticate(pwd) == 1)
      {
        return;
      }

      /* If the SshClient is an Ssh2Client, and we did not succeed,
       * ask the server for authentication methods that might succeed.
       */
      if (client instanceof Ssh2Client)
      {
        final Ssh2Client client2 = (Ssh2Client) client;
        final String[] methods = client2.getAuthenticationMethods(userName);
        LOGGER.debug("Supported authentication methods: " + DebugUtils.dump(methods));
        // The fallback goes ahead if either method is listed; only a server listing neither gets
        // the not-supported error.
        if (!StringUtil.arrayContains(methods, "password") && !StringUtil.arrayContains(methods, "keyboard-interactive"))
        {
          /* No suitable authentication method supported, abort. */
          throw new CredentialException("Server does not support password authentication.");
        }

        /* Fall back to keyboard-interactive */
        final KBIAuthentication kbi = new KBIAuthentication();
        kbi.setUsername(userName);
        // The handler receives this instance, whose password field is package-visible.
        kbi.setKBIRequestHandler(new KbiPromptHandler(this));

        if (client2.authenticate(kbi) == 1)
        {
          return;
        }
      }

      // Reached when password authentication fails on a client that is not an Ssh2Client, or when
      // both attempts fail on one.
      throw new CredentialException("Server rejected access for this combination of user name and password.", CredentialException.PASSWORD_OPTION);
    }
    catch (Throwable undeclared)
    {
      // The CredentialExceptions thrown above are caught here too and leave unchanged through
      // rethrow.
      throw rethrow(undeclared);
    }
  }

  // Lets checked exceptions pass through without being declared.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The cast to T is erased, so the throwable is thrown as is; the RuntimeException return type
    // only lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
