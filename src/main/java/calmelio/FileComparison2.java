/*
 * Builds the two sides of a file comparison: the text lines of each side or, when either side
 * looks binary, a short length-and-digest summary for each. compare runs the binary check on both
 * sources before compareResolved loads them, and a null source stands for an absent side. Text
 * sides are loaded independently, so a failure on one side empties only that side.
 */
package calmelio;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileComparison2 {
    private static final Logger2 LOG = ServiceRegistry.getLogger("sc.filecompare");
    private final List leftLines;
    private final List rightLines;
    /**
     * In text comparisons these are false when loading failed, even if a source was given. In
     * binary ones they only show whether the source was non-null.
     */
    private final boolean leftExists;
    private final boolean rightExists;
    /**
     * Null for binary comparisons and for sides that failed or were absent.
     */
    private final TextWriter leftInfo;
    private final TextWriter rightInfo;
    private final boolean binary;

    public static FileComparison2 compare(StreamReaderFactory leftReaders, StreamReaderFactory rightReaders, StreamSource2 left, StreamSource2 right, SelectionHandler5 context) {
        // A detection failure counts as text for that side, so binary is chosen only when at least
        // one side is detected as binary.
        boolean binary = isBinaryFile(leftReaders, left, context) || isBinaryFile(rightReaders, right, context);
        return compareResolved(leftReaders, rightReaders, left, right, binary);
    }

    public static FileComparison2 compareResolved(StreamReaderFactory leftReaders, StreamReaderFactory rightReaders, StreamSource2 left, StreamSource2 right, boolean binary) {
        if (binary) {
            return createBinaryComparison(left, right);
        } else {
            List leftLines = Collections.emptyList();
            List rightLines = Collections.emptyList();
            boolean leftExists = false;
            boolean rightExists = false;
            TextWriter leftInfo = null;
            TextWriter rightInfo = null;

            try {
                LineListReader leftSource = loadSource(left, leftReaders, new ToggleGate(false));
                leftLines = leftSource != null ? leftSource.getLines() : Collections.emptyList();
                // Assigned only after a successful load, so an IOException or CancelException
                // leaves this side with no lines, leftExists false and no info. The failure itself
                // is not reported.
                leftExists = left != null;
                leftInfo = leftSource != null ? leftSource.get() : null;
            } catch (IOException e) {
            } catch (CancelException e) {
            }

            try {
                LineListReader rightSource = loadSource(right, rightReaders, new ToggleGate(false));
                rightLines = rightSource != null ? rightSource.getLines() : Collections.emptyList();
                rightExists = right != null;
                rightInfo = rightSource != null ? rightSource.get() : null;
            } catch (IOException e) {
            } catch (CancelException e) {
            }

            return new FileComparison2(leftLines, rightLines, leftExists, rightExists, leftInfo, rightInfo, false);
        }
    }

    private FileComparison2(List leftLines, List rightLines, boolean leftExists, boolean rightExists, TextWriter leftInfo, TextWriter rightInfo, boolean binary) {
        this.leftLines = leftLines;
        this.rightLines = rightLines;
        this.leftExists = leftExists;
        this.rightExists = rightExists;
        this.leftInfo = leftInfo;
        this.rightInfo = rightInfo;
        this.binary = binary;
    }

    public List getLeftLines() {
        return this.leftLines;
    }

    public List getRightLines() {
        return this.rightLines;
    }

    public boolean isLeftExists() {
        return this.leftExists;
    }

    public boolean isRightExists() {
        return this.rightExists;
    }

    public boolean isBinary() {
        return this.binary;
    }

    private static FileComparison2 createBinaryComparison(StreamSource2 left, StreamSource2 right) {
        ArrayList leftLines = new ArrayList();
        ArrayList rightLines = new ArrayList();
        boolean leftExists = left != null;
        boolean rightExists = right != null;
        TextWriter leftInfo = null;
        TextWriter rightInfo = null;
        addBinaryInfo(leftLines, rightLines, left, right);
        // Info writers stay null for binary sides; the lines are the summary built by addFileInfo.
        return new FileComparison2(leftLines, rightLines, leftExists, rightExists, leftInfo, rightInfo, true);
    }

    private static void addBinaryInfo(List leftLines, List rightLines, StreamSource2 left, StreamSource2 right) {
        addFileInfo(leftLines, left);
        addFileInfo(rightLines, right);
    }

    private static void addFileInfo(List lines, StreamSource2 src) {
        // A null source adds no lines, so that side's list stays empty.
        if (src != null) {
            lines.add("Binary content");
            SizedStreamSource s = new SizedStreamSource(src);
            byte[] digest = new byte[0];

            // A missing algorithm is ignored and a read failure is logged. Either way the digest
            // stays empty and is shown as unknown.
            try {
                digest = FileUtils2.digest(s);
            } catch (NoSuchAlgorithmException e) {
            } catch (IOException e) {
                LOG.error("Could not read " + src.toString(), e);
            }

            long length = s.getStreamLength();
            // A negative length prints as unknown. Other lengths use the default locale's number
            // format, so 1234567 prints as 1,234,567 in an English locale.
            lines.add("File length: " + (length >= 0L ? DecimalFormat.getNumberInstance().format(length) : "unknown"));
            StringBuilder hashLine = new StringBuilder();
            hashLine.append("SHA hash   : ");
            if (digest.length > 0) {
                for (int i = 0; i < digest.length; ++i) {
                    // A space goes before byte i when an even number of bytes remains, so bytes
                    // are paired counting from the end. A 20-byte digest gives ten groups of four
                    // hex digits. A 3-byte digest gives one leading byte, then a pair.
                    if (i > 0 && (digest.length - i) % 2 == 0) {
                        hashLine.append(' ');
                    }

                    StringUtil.appendHex(digest[i], 2, hashLine);
                }
            } else {
                hashLine.append("unknown");
            }

            lines.add(hashLine.toString());
        }
    }

    /**
     * Both failure kinds are logged and shown in a warning dialog with context, then reported as
     * not binary.
     */
    private static boolean isBinaryFile(StreamReaderFactory readers, StreamSource2 source, SelectionHandler5 context) {
        try {
            return hasBinaryContent(readers, source);
        } catch (FileNotFoundException e) {
            LOG.warn("", e);
            DialogHelper.showWarningDialog("File Type Detector", "Could not detect file type (text/binary).", "Can\'t find \'" + source.toString() + "\'.", context);
        } catch (IOException e) {
            LOG.error("", e);
            DialogHelper.showWarningDialog("File Type Detector", "Could not detect file type (text/binary).", "Can\'t access \'" + source.toString() + "\': " + e.getMessage(), context);
        }

        return false;
    }

    private static boolean hasBinaryContent(StreamReaderFactory readers, StreamSource2 content) throws IOException {
        // A missing side is treated as text.
        if (content == null) {
            return false;
        } else {
            InputStream in = content.openStream();

            try {
                BufferedInputStream bufIn = new BufferedInputStream(in);
                Reader reader = readers.openReader(bufIn);
                int maxChars = 524288;
                // The factory's reader and the limit 524288 are handed to
                // FileTypeDetector.isTextStream; a text result means not binary.
                boolean text = FileTypeDetector.isTextStream(reader, 524288);
                return !text;
            } finally {
                // The stream is closed even when detection throws, and a failing close is ignored
                // so it cannot replace the result.
                try {
                    in.close();
                } catch (IOException e) {
                }

            }
        }
    }

    /**
     * Returns null for a null source, which the callers turn into an empty line list.
     */
    private static LineListReader loadSource(StreamSource2 fileName, StreamReaderFactory readers, Job uiContext) throws IOException, CancelException {
        if (fileName == null) {
            return null;
        } else {
            LineListReader lineList = LineListReader.read(fileName, readers, uiContext);
            return lineList;
        }
    }
}
