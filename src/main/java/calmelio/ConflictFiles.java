/*
 * Splits a file that contains conflict markers into two temporary files, one for the original side
 * and one for the external side. Lines outside conflict blocks are copied into both files, and the
 * marker lines themselves are written to neither. createConflictFiles opens both writers in the
 * provider's encoding, runs the line-by-line state machine in copyWithMarkers, and returns a
 * ConfigPaths that pairs the two temp files with the result file. readLine strips line
 * terminators, so every copied line is followed by whatever encoding.get() writes.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;

public final class ConflictFiles {
    private final Writer originalWriter;
    private final Writer externalWriter;
    private final Handler encoding;

    /**
     * Both temp files are created in tempDir with the prefix "conflictSolver" and are not deleted
     * here, so they remain after this method returns.
     */
    public static ConfigPaths createConflictFiles(File resultFile, File tempDir, ContextProvider provider) throws IOException {
        File originalFile = File.createTempFile("conflictSolver", "original", tempDir);
        File externalFile = File.createTempFile("conflictSolver", "new", tempDir);

        final Handler encoding = provider.getFormat();

        Writer originalWriter = null;
        Writer externalWriter = null;
        try {
            originalWriter = new BufferedWriter(encoding.createWriter(new FileOutputStream(originalFile)));
            externalWriter = new BufferedWriter(encoding.createWriter(new FileOutputStream(externalFile)));

            new ConflictFiles(originalWriter, externalWriter, encoding).copyWithMarkers(resultFile);
            // Closing inside the try lets a flush failure propagate to the caller; the finally
            // block closes again quietly, which does nothing for a BufferedWriter that is already
            // closed.
            originalWriter.close();
            externalWriter.close();
        } finally {
            if (originalWriter != null) {
                try {
                    originalWriter.close();
                } catch (IOException e) {
                }
            }
            if (externalWriter != null) {
                try {
                    externalWriter.close();
                } catch (IOException e) {
                }
            }
        }

        // The result file fills two slots, and provider.getFormat() is called again for every
        // format slot except one, which gets the encoding read above.
        return new ConfigPaths(originalFile, "Original", externalFile, "External", resultFile, "Result", resultFile, provider.getFormat(), provider.getFormat(), encoding, provider.getFormat());
    }

    private ConflictFiles(Writer originalWriter, Writer externalWriter, Handler encoding) {
        this.originalWriter = originalWriter;
        this.externalWriter = externalWriter;
        this.encoding = encoding;
    }

    private void copyWithMarkers(File file) throws IOException {
        // The marker matcher is built from the result file's name.
        final NameFilter filter = new ConflictMarkerMatcher(file.getName());

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(encoding.openReader(new FileInputStream(file)));

            // TEXT lines go to both writers. A prefix match moves to ORIGINAL, a suffix match to
            // EXTERNAL, and an exact match back to TEXT. Example: a, prefix marker, b, suffix
            // marker, c, exact marker, d gives original a b d and external a c d.
            final int TEXT = 0;
            final int ORIGINAL = 1;
            final int EXTERNAL = 2;

            int state = TEXT;

            String line = reader.readLine();
            for (; line != null; line = reader.readLine()) {
                if (state == ORIGINAL) {
                    // Inside the original side only the suffix marker is checked, so prefix or
                    // exact markers there are copied as ordinary lines.
                    if (filter.matchesSuffix(line)) {
                        state = EXTERNAL;
                    } else {
                        writeLine(line, originalWriter);
                    }
                } else if (state == EXTERNAL) {
                    // Inside the external side only the exact marker ends the block.
                    if (filter.matchesExact(line)) {
                        state = TEXT;
                    } else {
                        writeLine(line, externalWriter);
                    }
                } else {
                    if (filter.matchesPrefix(line)) {
                        state = ORIGINAL;
                    } else {
                        writeLine(line, originalWriter);
                        writeLine(line, externalWriter);
                    }
                }
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private void writeLine(String text, Writer writer) throws IOException {
        writer.write(text);
        encoding.get().writeTo(writer);
    }
}
