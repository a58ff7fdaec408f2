/*
 * Execution context that routes a process's streams: input is wrapped in a TeeInputStream paired
 * with the primary stream, output in a TeeOutputStream paired with the secondary one, and the same
 * two streams are handed out as output and error output. execute closes both underlying streams,
 * ignoring failures, and then calls release on the ConnectionLogFactory with closeName, so every
 * call to execute reaches release.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class StreamFilter implements ExecutionContext {

  
  private final OutputStream primary;
  
  
  private final OutputStream secondary;

  
  private final OutputStream primaryWrapped;
  
  
  private final OutputStream secondaryWrapped;
  
  
  private final ConnectionLogFactory onClose;
  
  
  private final String closeName;
  
  
  public StreamFilter(OutputStream primary, OutputStream secondary, ConnectionLogFactory onClose, String closeName) {
    Preconditions.checkNotNull(primary);
    Preconditions.checkNotNull(secondary);
    Preconditions.checkNotNull(onClose);
    Preconditions.checkNotNull(closeName);
    this.primary = primary;
    this.secondary = secondary;
    // Callers and the tee streams get these forwarding wrappers, while execute shuts the raw streams
    // directly, so closing a handed-out stream alone does not end the session.
    primaryWrapped = new DelegatingOutputStream(primary);
    secondaryWrapped = new DelegatingOutputStream(secondary);
    this.onClose = onClose;
    this.closeName = closeName;
  }
  
  
  @Override
  public InputStream wrapInput(InputStream s) {
    return new TeeInputStream(s, primaryWrapped);
  }
  
  
  @Override
  public OutputStream wrapOutput(OutputStream s) {
    return new TeeOutputStream(s, secondaryWrapped);
  }
  
  
  @Override
  public OutputStream openOutput() {
    return primaryWrapped;
  }
  
  
  @Override
  public OutputStream openErrorOutput() {
    return secondaryWrapped;
  }
  
  
  @Override
  public void execute() {
    try {
      // Close failures are swallowed so the second close and the release below still run.
      primary.close();
    } catch (IOException ioe) {}
    try {
      secondary.close();
    } catch (IOException ioe) {}
    onClose.release(closeName);
  }
  
}
