package calmelio;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * Wraps an output stream in a writer whose encoding depends on the shared settings, falling back
 * to a Latin1Writer.
 */
final class EncodingWriterFactory implements WriterFactory2 {

    final EncodingSettings settings;

    EncodingWriterFactory(EncodingSettings settings) {
        this.settings = settings;
    }

    @Override
    public Writer createWriter(OutputStream stream) {
        // The configured encoding is used only when the transmission flag is on and an encoding is
        // set; an unsupported name is logged and also falls through to the Latin1Writer.
        if(settings.isUtf8TextFileTransmission()) {
            String encoding = settings.getEncoding();
            if(encoding != null) {
                try {
                    return new OutputStreamWriter(stream, encoding);
                } catch(UnsupportedEncodingException e) {
                    EncodingSettings.READER_WRITER_FACTORY.error(
                        "Could not create writer for encoding '" + encoding + "'", e);
                }
            }
        }
        return new Latin1Writer(stream);
    }
}
