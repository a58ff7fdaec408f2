package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a patch in unified diff format into one {@link FilePatch} per file. Each file's chunks
 * are {@link ComparisonPair}s of the old and new {@link ChunkHeader} with a {@link TaggedKey} per
 * line: context lines are EQUAL, "-" lines REMOVED and "+" lines ADDED.
 */
public final class PatchParser {
    /**
     * Counts are optional and default to 1: "@@ -5 +5,2 @@" covers one old line and two new ones.
     */
    private static final Pattern CHUNK_HEADER = Pattern.compile("^@@ -(\\d+)(?:,(\\d+))? \\+(\\d+)(?:,(\\d+))? @@.*$");
    private static final String NO_NEWLINE = "\\ No newline at end of file";
    private static final String DEV_NULL = "/dev/null";

    private final List patches = new ArrayList();

    /**
     * Parses the patch at the given location, decoding it with the given reader factory.
     */
    public static PatchParser parse(StreamReaderFactory readerFactory, URL url) throws IOException {
        InputStream in = url.openStream();
        LineReader4 reader = new LineReader4(readerFactory.openReader(in), true);
        try {
            PatchParser parser = new PatchParser();
            parser.read(reader);
            return parser;
        } finally {
            reader.close();
        }
    }

    private PatchParser() {
    }

    public List getPatches() {
        return Collections.unmodifiableList(patches);
    }

    private void read(LineReader4 reader) throws IOException {
        StringBuffer header = new StringBuffer();
        String line = reader.readLine();
        while (line != null) {
            // Lines before a "---"/"+++" pair, such as "diff" or "Index:" lines, become the next
            // file's header.
            if (!line.startsWith("--- ")) {
                header.append(line).append('\n');
                line = reader.readLine();
                continue;
            }
            String plusLine = reader.readLine();
            if (plusLine == null || !plusLine.startsWith("+++ ")) {
                // A "---" line without "+++" is not a file header.
                header.append(line).append('\n');
                // The line that followed is examined again, so it may itself start a file header.
                line = plusLine;
                continue;
            }
            FileEntry patch = new FileEntry(header.toString(), name(line), name(plusLine), suffix(line));
            // Cleared so each header holds only the lines since the previous file's chunks.
            header.setLength(0);
            line = readChunks(reader, patch);
            // Only when the old side lacked a final line break and the new side has one.
            if (!patch.oldNewlineAtEnd && patch.newlineAtEnd && !patch.chunks.isEmpty()) {
                // The patcher joins lines with line breaks; a break added after the old last line
                // is an added empty line.
                ((ComparisonPair) patch.chunks.get(patch.chunks.size() - 1)).items.add(new TaggedKey(DiffType.ADDED, ""));
            }
            patches.add(patch);
        }
    }

    /**
     * Reads the chunks of one file and returns the first line after them.
     */
    private static String readChunks(LineReader4 reader, FileEntry patch) throws IOException {
        String line = reader.readLine();
        while (line != null) {
            Matcher m = CHUNK_HEADER.matcher(line);
            if (!m.matches()) {
                return line;
            }
            int oldStart = Integer.parseInt(m.group(1));
            int oldCount = m.group(2) != null ? Integer.parseInt(m.group(2)) : 1;
            int newStart = Integer.parseInt(m.group(3));
            int newCount = m.group(4) != null ? Integer.parseInt(m.group(4)) : 1;
            // An empty old range names the line after which the new lines go; the patcher wants
            // the first line of the chunk.
            ComparisonPair chunk = new ComparisonPair(
                    new ChunkHeader(oldCount == 0 && oldStart > 0 ? oldStart + 1 : oldStart, oldCount),
                    new ChunkHeader(newStart, newCount));
            int oldLeft = oldCount;
            int newLeft = newCount;
            line = reader.readLine();
            // Runs while either side still owes lines, and also takes a "\" line straight after
            // the last counted line.
            while (line != null && (oldLeft > 0 || newLeft > 0 || line.startsWith("\\"))) {
                // Other "\" lines are skipped.
                if (line.startsWith("\\")) {
                    // Marks the line before it as the last one of its file, without a line break.
                    if (line.equals(NO_NEWLINE) && !chunk.items.isEmpty()) {
                        if (((TaggedKey) chunk.items.get(chunk.items.size() - 1)).isReadOnly()) {
                            patch.newlineAtEnd = false;
                        } else {
                            patch.oldNewlineAtEnd = false;
                        }
                    }
                } else if (line.startsWith("-")) {
                    chunk.items.add(new TaggedKey(DiffType.REMOVED, line.substring(1)));
                    oldLeft--;
                } else if (line.startsWith("+")) {
                    chunk.items.add(new TaggedKey(DiffType.ADDED, line.substring(1)));
                    newLeft--;
                } else if (line.startsWith(" ") || line.length() == 0) {
                    chunk.items.add(new TaggedKey(DiffType.EQUAL, line.length() == 0 ? "" : line.substring(1)));
                    oldLeft--;
                    newLeft--;
                } else {
                    throw new IOException("Unexpected line in chunk: " + line);
                }
                line = reader.readLine();
            }
            // The input ended or the next chunk began before both counts were used up.
            if (oldLeft > 0 || newLeft > 0) {
                throw new IOException("Chunk ends early: " + m.group());
            }
            patch.chunks.add(chunk);
        }
        // The input ended inside this file's chunks, which also ends read's loop.
        return null;
    }

    /**
     * The file name of a "---" or "+++" line: the text up to the first tab.
     */
    private static String name(String line) {
        // Skips the "--- " or "+++ " prefix and cuts off whatever follows the first tab.
        String rest = line.substring(4);
        int tab = rest.indexOf('\t');
        return (tab >= 0 ? rest.substring(0, tab) : rest).trim();
    }

    private static String suffix(String line) {
        int tab = line.indexOf('\t');
        // Everything after the first tab of the "---" line is kept as the revision; null without a
        // tab.
        return tab >= 0 ? line.substring(tab + 1) : null;
    }

    private static final class FileEntry implements FilePatch {
        private final String header;
        private final String oldName;
        private final String newName;
        private final String revision;
        final List chunks = new ArrayList();
        boolean newlineAtEnd = true;
        boolean oldNewlineAtEnd = true;

        FileEntry(String header, String oldName, String newName, String revision) {
            this.header = header;
            this.oldName = oldName;
            // A created or deleted file names /dev/null on one side; both sides then name the
            // real file.
            this.newName = DEV_NULL.equals(newName) ? oldName : newName;
            this.revision = revision;
        }

        @Override
        public String getOldName() {
            // A created file names /dev/null on its old side, so the new name is returned instead.
            return DEV_NULL.equals(oldName) ? newName : oldName;
        }

        @Override
        public String getNewName() {
            return newName;
        }

        @Override
        public String getHeader() {
            return header;
        }

        @Override
        public List getHunks() {
            return chunks;
        }

        @Override
        public boolean isBinary() {
            // This parser never produces binary patches.
            return false;
        }

        @Override
        public boolean isNewlineAtEnd() {
            return newlineAtEnd;
        }

        @Override
        public String getRevision() {
            return revision;
        }
    }
}
