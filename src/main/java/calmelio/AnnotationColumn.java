/*
 * Paints one annotation row per editor line: a translucent highlight behind the line, then a text
 * row. The row holds an optional line number, the entry's repository value, its label and its
 * author, each padded to widths from RevisionStatistics so that rows line up. measure reports a
 * pixel width for that layout, and describe supplies the repository tooltip. The showLineNumbers
 * flag is the only mutable state, and both measure and buildText read it.
 */
package calmelio;

import java.awt.Color;
import java.awt.Graphics;

final class AnnotationColumn implements RowPainter
{
    /**
     * The note colour with alpha 64 of 255, so it is about a quarter opaque and the line beneath
     * stays visible.
     */
    private static final Color   HIGHLIGHT = new Color(LinePainter.noteColor.getRed(),
                                               LinePainter.noteColor.getGreen(),
                                               LinePainter.noteColor.getBlue(), 64);
    private final RevisionStatistics statistics;
    private final boolean            showRevisionColumn;
    private final boolean            showAuthorColumn;
    private final NameProvider  labelSource;
    private boolean                  showLineNumbers;

    public AnnotationColumn(RevisionStatistics statistics, NameProvider labelSource)
    {
        this.labelSource = labelSource;
        Preconditions.checkNotNull(statistics);
        this.statistics = statistics;
        // True when any tag exists. An entry without a label then shows "?", so its row keeps the
        // label column. With no tags at all, the column is left out of any row whose label is
        // null.
        this.showRevisionColumn = statistics.getTags().size() > 0;
        // The same rule applies to the author column, keyed on whether any dates were recorded.
        this.showAuthorColumn = statistics.getDates().size() > 0;
    }

    /*
     * @see RowPainter#paint(TabStopView, DocumentElement, Graphics, int)
     */
    @Override
    public void paint(TabStopView view, DocumentElement elem, Graphics gfx, int baseline)
    {
        // draw the line background
        LogEntry entry = (LogEntry) elem.getOwner();
        // The background is painted before the text so that the text stays on top; each element's
        // owner must be a LogEntry for the cast above.
        LinePainter.paintLineBackground(view, gfx, baseline, HIGHLIGHT);

        // draw the text
        String text = buildText(view, elem, entry);
        gfx.setColor(Color.black);
        gfx.drawString(text, 0, baseline);
    }

    /*
     * @see RowPainter#measure(TabStopView)
     */
    @Override
    public int measure(TabStopView view)
    {
        int prefixWidth = 0;
        if(showLineNumbers)
        {
            // Digits of the line number plus the two spaces that buildText appends after it.
            prefixWidth += lineNumberWidth(view) + 2;
        }
        // Counts characters as name, two spaces, label, two spaces, comment width. Example: names
        // 10, tags 4, comments 8, with line numbers shown for 120 lines, gives 3+2+10+2+4+2+8 = 31
        // characters.
        int charCount = prefixWidth + statistics.getMaxNameLength() + 2 + statistics.getMaxTagLength()
            + 2 + statistics.getMaxCommentLength();
        String sample = StringUtil.padTo("", charCount, '9');
        // Pixel width of that many '9' characters in the view's font, plus 8 pixels.
        return view.getFontMetrics().stringWidth(sample) + 8;
    }

    /*
     * @see RowPainter#describe(DocumentElement)
     */
    @Override
    public String describe(DocumentElement elem)
    {
        LogEntry entry = (LogEntry) elem.getOwner();
        // Tooltip text for the entry's repository, passed through StringUtil.trimToNull.
        return StringUtil.trimToNull(labelSource.getTooltip(entry.getRepository()));
    }

    public void setShowLineNumbers(boolean enable)
    {
        this.showLineNumbers = enable;
    }

    private String buildText(TabStopView view, DocumentElement elem, LogEntry entry)
    {
        // indexOfLine counts from zero and formatLineNumber adds one, so the first line reads "1".
        String lineNumber = formatLineNumber(view.getEditorDocument().getRoot().indexOfLine(elem));
        String lineNumberText = StringUtil.padAt(lineNumber, lineNumberWidth(view), 0, ' ');

        String nameText = StringUtil.padAt(entry.getRepository().getValue(), statistics.getMaxNameLength(), 0, ' ');

        StringBuilder buffer = new StringBuilder();
        if(showLineNumbers)
        {
            buffer.append(lineNumberText);
            buffer.append("  ");
        }
        buffer.append(nameText);

        String revision = entry.getLabel();
        if(revision == null && showRevisionColumn)
        {
            revision = "?";
        }
        // A null label reaches this point only when no tags exist; then neither the separator nor
        // the column is appended.
        if(revision != null)
        {
            buffer.append("  ");
            buffer.append(StringUtil.padTo(revision, statistics.getMaxTagLength(), ' '));
        }

        String author = entry.getAuthor();
        if(author == null && showAuthorColumn)
        {
            author = "?";
        }
        if(author != null)
        {
            buffer.append("  ");
            buffer.append(StringUtil.padTo(author, statistics.getMaxCommentLength(), ' '));
        }

        return buffer.toString();
    }

    private static String formatLineNumber(int lineNumber)
    {
        return String.valueOf(lineNumber + 1);
    }

    private static int lineNumberWidth(TabStopView view)
    {
        // The width is taken for the element count plus one. Example: 99 lines gives
        // countDigits(100), which is 3 digits.
        int lineCount = view.getEditorDocument().getDefaultRootElement().getElementCount();
        return DigitCounter.countDigits(lineCount + 1);
    }
}
