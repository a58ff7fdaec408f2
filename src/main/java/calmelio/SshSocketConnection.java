/*
 * Presents an SSH transport as a stream handle. open builds the object and connects at once, so
 * callers get a handle whose streams are already set up. connect creates the transport through the
 * factory with RetryingInputStream's read timeout, wraps its input in a RetryingInputStream
 * configured by settings and bufferSize, and uses its output as it is. close shuts the input,
 * output and transport in that order, logging failures and nulling each field, so a second call
 * does nothing.
 */
package calmelio;

import com.sshtools.ssh.SshTransport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SshSocketConnection
      implements StreamHandle {
   private static final Logger2 log = ServiceRegistry.getLogger(
         "javacvs.socket.proxy");
   private final String host;
   private final int port;
   private final int bufferSize;
   private final Condition2 settings;
   private final TransportFactory transportFactory;
   private InputStream input;
   private OutputStream output;
   private SshTransport transport;

   /**
    * An IOException from connecting reaches the caller unchecked, through sneakyThrow.
    */
   public static StreamHandle open(
         String host,
         int port,
         int bufferSize,
         Condition2 settings,
         TransportFactory transportFactory) {
      SshSocketConnection tmp = new SshSocketConnection(host,
                                                             port,
                                                             bufferSize,
                                                             settings,
                                                             transportFactory);
      tmp.connect();
      return tmp;
   }

   private SshSocketConnection(
         String host,
         int port,
         int bufferSize,
         Condition2 settings,
         TransportFactory transportFactory) {

      // Host, factory and settings must be non-null.
      Preconditions.checkNotNull(host);
      Preconditions.checkNotNull(transportFactory);
      Preconditions.checkNotNull(settings);

      this.host = host;
      this.port = port;
      this.bufferSize = bufferSize;
      this.settings = settings;
      this.transportFactory = transportFactory;
   }

   @Override
   public InputStream getInputStream() {
      return input;
   }

   @Override
   public OutputStream getOutputStream() {
      return output;
   }

   /**
    * Close this socket connection.
    */
   @Override
   public void close() {
      // Each resource is closed in its own try, so a failure on one does not stop the others from
      // closing.
      if (input != null) {
         try {
            input.close();
         } catch (IOException e) {
            log.error("Could not close input stream", e);
         } finally {
            this.input = null;
         }
      }
      if (output != null) {
         try {
            output.close();
         } catch (IOException e) {
            log.error("Could not close output stream", e);
         } finally {
            this.output = null;
         }
      }
      if (transport != null) {
         try {
            transport.close();
         } catch (IOException e) {
            log.error("Could not close socket", e);
         } finally {
            this.transport = null;
         }
      }
   }

   private void connect() {
      try {
         try {
            this.transport =
                  transportFactory.createTransport(host, port, RetryingInputStream.readTimeout);
            this.input = new RetryingInputStream(transport.getInputStream(),
                                                 settings,
                                                 bufferSize);
            this.output = transport.getOutputStream();
         } catch (IOException e) {
            // Releases whatever was created before the failure, then rethrows the same exception.
            this.close();
            throw e;
         }
      } catch (Throwable error) {
         // Any Throwable is rethrown as it is, without wrapping.
         throw sneakyThrow(error);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased at runtime, so the original throwable is thrown unchanged; the
      // RuntimeException return type lets callers write throw.
      throw (T) thrown;
   }
}
