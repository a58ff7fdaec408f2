package calmelio;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Writes a patch file: for each labeled pair a header, then the unified diff of its left
 * (base) and right (working) content. A side whose file does not exist counts as empty.
 */
final class DiffFileWriter {
    private static final int CONTEXT_LINES = 3;
    private static final Charset CHARSET = Charset.forName("UTF-8");

    private final Handler format;
    private final WriterFactory writerFactory;
    private final TextWriter lineSeparator;

    DiffFileWriter(Handler format, WriterFactory writerFactory, TextWriter lineSeparator) {
        this.format = format;
        this.writerFactory = writerFactory;
        this.lineSeparator = lineSeparator;
    }

    /**
     * Writes the pairs (LabeledPair) in list order, each header before its diff, into one file
     * that is created or overwritten. The writer is closed even when a diff fails.
     */
    public void writeDiffs(List pairs, File target) throws IOException {
        // The separator is captured as text so the unified diff ends its lines the same way as the
        // headers.
        StringWriter eol = new StringWriter();
        lineSeparator.writeTo(eol);
        Map options = new HashMap();
        options.put("eol", eol.toString());
        // Three unchanged lines of context around each change.
        options.put("gutter", String.valueOf(CONTEXT_LINES));
        UnifiedDiffWriter diffWriter = new UnifiedDiffWriter(options);
        Writer writer = writerFactory.createWriter(new FileOutputStream(target));
        try {
            PatchHeaderWriter header = new PatchHeaderWriter(writer, lineSeparator);
            for (Iterator it = pairs.iterator(); it.hasNext();) {
                LabeledPair pair = (LabeledPair) it.next();
                header.write(pair);
                InputStream left = open(pair.getLeftIcon());
                InputStream right = open(pair.getRightIcon());
                try {
                    // When a format is set, open has re-encoded both sides into CHARSET, so the
                    // diff decodes them with that charset.
                    diffWriter.writeDiff(left, right, CHARSET.name(), writer);
                } finally {
                    left.close();
                    right.close();
                }
            }
        } finally {
            writer.close();
        }
    }

    /**
     * Decodes the content with the reader factory, so the diff sees the text in the configured
     * encoding, and hands it on in one fixed charset.
     */
    private InputStream open(StreamSource2 source) throws IOException {
        // Only file sources are checked for existence; a missing file or a null source diffs as
        // empty content. Other sources are opened as they are.
        if (source == null || (source instanceof FileStreamSource && !new File(source.toString()).isFile())) {
            return new ByteArrayInputStream(new byte[0]);
        }
        // Without a format the raw bytes go to the diff, which reads them as CHARSET.
        if (format == null) {
            return source.openStream();
        }
        // The whole content is held in memory before it is re-encoded.
        Reader reader = format.openReader(source.openStream());
        StringWriter text = new StringWriter();
        try {
            char[] buffer = new char[8192];
            // read returns -1 at end of stream; a zero-length read just loops again.
            for (int n = reader.read(buffer); n >= 0; n = reader.read(buffer)) {
                text.write(buffer, 0, n);
            }
        } finally {
            reader.close();
        }
        return new ByteArrayInputStream(text.toString().getBytes(CHARSET));
    }
}
