/*
 * Connection to a CVS server: connect opens it, the two streams carry the exchange, and close ends
 * it.
 */
package calmelio;

import java.io.InputStream;
import java.io.OutputStream;

public interface CvsConnection
{
    InputStream getInputStream();

    OutputStream getOutputStream();

    void connect(final StreamFilter2 p0) throws BaseException;

    void close();
}
