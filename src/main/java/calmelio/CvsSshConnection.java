/*
 * Runs a remote CVS server over SSH: connect() opens a session from the provider, starts the
 * server command on it and keeps that session's streams, which the getters then return. close()
 * hands the session back to the provider. The getters return null until connect() has set the
 * streams.
 */
package calmelio;

import com.sshtools.ssh.ChannelOpenException;
import com.sshtools.ssh.SshException;
import com.sshtools.ssh.SshSession;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class CvsSshConnection implements CvsConnection {
  private InputStream serverInput;
  private OutputStream serverOutput;
  private final SshSessionProvider sessionProvider;
  private SshSession session;
  /**
   * Read once, when the class loads, from the "ext.cvs.executable" system property, falling back
   * to "cvs"; connect() appends " server", giving e.g. "cvs server".
   */
  private static final String cvsExecutable = System.getProperty("ext.cvs.executable", "cvs");
  
  public CvsSshConnection(SshSessionProvider sessionProvider) {
    Checks.notNull(sessionProvider);
    
    this.sessionProvider = sessionProvider;
  }
  
  @Override
  public InputStream getInputStream() {
    return serverInput;
  }
  
  @Override
  public OutputStream getOutputStream() {
    return serverOutput;
  }

  @Override
  public void connect(StreamFilter2 transformer2) throws BaseException {
    // Each caught failure calls close() first, so a session opened before the failure goes back to
    // the provider before the exception leaves; BaseException is rethrown unchanged and the other
    // types are wrapped in one.
    try {
      // The session is stored before the command runs so that any failure below can release it
      // through close().
      session = sessionProvider.openSession();
      SshSession sshSession = session;
      sshSession.executeCommand(cvsExecutable + " server");
      serverInput = session.getInputStream();
      serverOutput = session.getOutputStream();
    } catch (IOException e2) {
      close();
      throw new BaseException("I/O-Exception: " + e2.getMessage(), e2);
    } catch (BaseException e3) {
      close();
      throw e3;
    } catch (ChannelOpenException e1) {
      close();
      throw new BaseException("Could not open SSH-channel. Details: " + e1.getMessage(), e1);
    } catch (SshException e) {
      close();
      throw new BaseException("I/O-Exception: " + e.getMessage(), e);
    }
  }

  @Override
  public synchronized void close() {
    // The null check makes close() do nothing when no session is held, so repeated calls release a
    // session only once.
    if (session == null)
      return;
    
    sessionProvider.release(session);
    
    session = null;
  }
}
