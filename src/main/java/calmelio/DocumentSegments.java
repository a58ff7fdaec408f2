/*
 * Fills a Swing Segment with text from a Document2, starting at a given offset. When the whole
 * range lies inside one line, fillSegment points the segment at that line's text. Otherwise
 * fillSegmentFromLines concatenates every line the range touches into a new array. getText wraps
 * this to return a String.
 */
package calmelio;

import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Segment;

final class DocumentSegments {
    public static void fillSegment(Document2 document, int offset, int count, Segment segment)
            throws BadLocationException {
        if (offset < 0) {
            throw new BadLocationException("No line at offset " + offset, offset);
        }
        DocumentElement line = document.getRoot().getLineByKey(offset);
        if (line == null) {
            throw new BadLocationException("Can't find line for offset " + offset, offset);
        }
        // Fast path for a range that fits in one line: the segment offset is made relative to that
        // line. For example, a line starting at 100 and a request at 105 for 3 chars gives offset
        // 5 and count 3.
        if (line.getStartOffset() <= offset && line.getEndOffset() >= offset + count) {
            segment.array = line.getText().toCharArray();
            segment.offset = offset - line.getStartOffset();
            segment.count = count;
            return;
        }
        // A range that spans lines falls through to concatenation, which looks the lines up again
        // by index.
        fillSegmentFromLines(offset, count, document.getRoot(), segment);
    }

    public static String getText(Document2 document, int offset, int length) throws BadLocationException {
        Segment segment = new Segment();
        fillSegment(document, offset, length, segment);
        return segment.toString();
    }

    private static void fillSegmentFromLines(int offset, int count, TextBlockRoot root, Segment segment)
            throws BadLocationException {
        StringBuffer buffer = new StringBuffer();
        int startLine = root.getLineIndexAt(offset);
        if (startLine == -1) {
            throw new BadLocationException("Can't find line for offset " + offset, offset);
        }
        // The end line is the one containing offset + count, the first position past the range.
        int endLine = root.getLineIndexAt(offset + count);
        if (endLine == -1) {
            throw new BadLocationException("Can't find line for offset " + (offset + count), offset + count);
        }
        List list = root.getLines(startLine, endLine);
        for (DocumentElement line : (List<DocumentElement>) list) {
            buffer.append(line.getText());
        }
        segment.array = buffer.toString().toCharArray();
        // The offset is relative to the first concatenated line. For example, lines starting at 40
        // and 60 with a request at 55 give offset 15.
        segment.offset = offset - ((DocumentElement) list.get(0)).getStartOffset();
        segment.count = count;
        // Checks that the requested count fits within the joined text.
        Preconditions.checkTrue(segment.offset + segment.count <= segment.array.length);
    }
}
