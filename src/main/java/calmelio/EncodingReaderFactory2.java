/*
 * Opens a Reader over a stream. It decodes with the configured encoding when UTF-8 text
 * transmission is on and an encoding is set, and otherwise uses an UnsignedByteReader.
 */
package calmelio;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * Creates readers with the configured encoding if that is enabled, else an {@link UnsignedByteReader}.
 */
final class EncodingReaderFactory2 implements ReaderFactory  {
    final EncodingSettings settings;

    /*package*/ EncodingReaderFactory2(EncodingSettings settings) {
        this.settings = settings;
    }

    @Override
    public Reader openReader(InputStream source) {
        if (this.settings.isUtf8TextFileTransmission()) {
            final String encoding = this.settings.getEncoding();
            if (encoding != null) {
                try {
                    return new InputStreamReader(source, encoding);
                } catch (UnsupportedEncodingException ex) {
                    EncodingSettings.READER_WRITER_FACTORY.info("Could not create reader for encoding '" + encoding + "'", ex);
                }
            }
        }
        return new UnsignedByteReader(source);
    }

}
