/*
 * A byte reader that reads single bytes from the stream as values from 0 to 255 and passes -1
 * through for the end of the stream.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;

public final class UnsignedByteReader extends ByteReaderBase
{

  public UnsignedByteReader( InputStream inputStream )
  {
    super(inputStream);
  }

  @Override
  protected int readUnsignedByte( InputStream inputStream )
      throws IOException
  {
    int result = inputStream.read();
    if(result == -1)
    {
      return -1;
    }
    // InputStream.read already returns 0 to 255 for a byte, so the mask keeps the value as it is;
    // for example, 200 stays 200.
    return result & 0xFF;
  }

}
