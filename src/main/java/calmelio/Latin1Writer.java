/*
 * Writes each character as one byte and throws MalformedDataException for any character above
 * 0xFF.
 */
package calmelio;

import java.io.IOException;
import java.io.OutputStream;

public final class Latin1Writer
    extends CharFilterWriter
{
    public Latin1Writer(OutputStream stream)
    {
        super(stream);
    }

    @Override
    protected void writeChar(char ch,
        OutputStream out) throws IOException
    {
        // Any bit set in the high byte means the char is outside 0 to 255; 0x20AC fails, while
        // 0xE9 is written as byte 0xE9.
        if ((ch & 0xFF00) > 0) {
            throw new MalformedDataException("Cannot convert character "
                + Integer.toHexString(ch));
        }
        out.write(ch & 0xFF);
    }
}
