/*
 * Wraps a reader factory and a writer factory so that, when detection is on, a UTF-16 byte order
 * mark at the start of input selects the decoder and the same mark is written again on output.
 * openReader records the detected encoding in a field and createWriter reads it, so a writer
 * mirrors the mark only when it is created after the reader of the matching input; each openReader
 * call resets the field first. Without detection both calls go straight to the wrapped factories.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PushbackInputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * A text codec that transparently handles the Unicode byte order mark (BOM).
 * <p>
 * Both <code>openReader()</code> and <code>createWriter()</code> return
 * a reader and writer that may parse or produce the BOM characters.
 * <p>
 * This class is not thread-safe.
 */
public final class BomAwareCodec implements Handler {

    private final StreamReaderFactory reader;
    private final WriterFactory writer;
    private final TextWriter codec;
    private final boolean detectBom;
    /**
     * Set only by openReader when a mark is found; null means no mark was found or detection is
     * off.
     */
    private String detectedEncoding;

    // -------------------------------------------------------

    public static Handler of(StreamReaderFactory reader, WriterFactory writer, TextWriter codec, boolean detectBom) {
        Checks.checkNotNull(reader);
        Checks.checkNotNull(writer);
        Checks.checkNotNull(codec);

        return new BomAwareCodec(reader, writer, codec, detectBom);
    }

    // -------------------------------------------------------
    // constructor
    // -------------------------------------------------------

    private BomAwareCodec(StreamReaderFactory reader, WriterFactory writer, TextWriter codec, boolean detectBom) {
        this.reader = reader;
        this.writer = writer;
        this.codec = codec;
        this.detectBom = detectBom;
    }

    // -------------------------------------------------------
    // implements Handler
    // -------------------------------------------------------

    @Override
    public Reader openReader(InputStream in) throws IOException {
        // reset detected encoding
        this.detectedEncoding = null;

        // check if BOM detection is active
        if (!this.detectBom) {
            return this.reader.openReader(in);
        }

        // read first two characters from stream
        PushbackInputStream line = new PushbackInputStream(in, 2);
        // A pushback buffer of two bytes lets both peeked bytes be returned to the stream when
        // they are not a mark.
        int first = line.read();
        if (first >= 0) {
            int next = line.read();
            if (next >= 0) {
                try {
                    // For a matched mark the two bytes stay consumed, so the decoder never sees
                    // them; for example the bytes FF FE 41 00 decode to just "A".
                    if (first == 0xff && next == 0xfe) {
                        // create a UTF-16 decoder
                        String UTF_16LE = "UTF-16LE";
                        Reader result = new InputStreamReader(line, UTF_16LE);
                        this.detectedEncoding = UTF_16LE;
                        return result;
                    }
                    else if (first == 0xfe && next == 0xff) {
                        // create a UTF-16 decoder
                        String UTF_16BE = "UTF-16BE";
                        Reader result = new InputStreamReader(line, UTF_16BE);
                        this.detectedEncoding = UTF_16BE;
                        return result;
                    }
                }
                catch (UnsupportedEncodingException exc) {
                    ;
                }
                // Bytes are pushed back in reverse order, next before first, so they are read
                // again in their original order; a one-byte stream gets only first pushed back.
                line.unread(next);
            }
            line.unread(first);
        }

        return this.reader.openReader(line);
    }

    @Override
    public Writer createWriter(OutputStream out) throws IOException {
        // check if BOM detection is active
        if (!this.detectBom) {
            return this.writer.createWriter(out);
        }

        // check detected encoding
        if (this.detectedEncoding != null) {
            // The mark bytes go straight to the underlying stream before the writer has output
            // anything, so they precede all of its text.
            try {
                OutputStreamWriter line = new OutputStreamWriter(out, this.detectedEncoding);

                if (Comparisons.equal(this.detectedEncoding, "UTF-16LE")) { //$NON-NLS-1$
                    out.write(0xff);
                    out.write(0xfe);
                }
                else
                if (Comparisons.equal(this.detectedEncoding, "UTF-16BE")) { //$NON-NLS-1$
                    out.write(0xfe);
                    out.write(0xff);
                }

                return line;
            }
            catch (UnsupportedEncodingException exc) {
                // If the recorded encoding is not supported, no mark has been written yet and the
                // wrapped writer factory is used instead.
                ;
            }
        }

        return this.writer.createWriter(out);
    }

    @Override
    public TextWriter get() {
        return this.codec;
    }
}
