/*
 * Paints per-character marker cells for one line of text against a list of revision ranges.
 * setData stores the ranges and the two side decorations and builds one cell per character. paint
 * draws the visible cells from that array, and paintExtended draws "<" and ">" boxes at the clip
 * edges when a range lies outside the visible columns. LineMatchStrategy decides which side of
 * each range is measured and which prefix styles apply.
 */
package calmelio;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Iterator;
import java.util.List;

public final class DiffMarkerRenderer implements GraphicsPainter
{
    private final LineMatchStrategy           settings;
    /**
     * The three groups share the minus prefix and differ in main prefix and symbol; buildCells
     * takes plain cells from them.
     */
    private final SegmentGroup             equalMarker;
    private final SegmentGroup             plusMarker;
    private final SegmentGroup             tildeMarker;
    private final ItemProvider     itemProvider;

    /**
     * One cell per character of the current text. It is rebuilt by setData, and paint indexes it
     * directly, so setData must run before paint.
     */
    private BorderSegment[]                       cells;
    private List                          revisions;
    private LineDecoration leftRevision;
    private LineDecoration rightRevision;

    public DiffMarkerRenderer(LineMatchStrategy settings,
        ItemProvider itemProvider)
    {
        this.settings = Preconditions.checkNotNull(settings);
        this.itemProvider = Preconditions
            .checkNotNull(itemProvider);
        equalMarker = new SegmentGroup(settings.getPrefix(),
            settings.getMinusPrefix(), "=", itemProvider);
        plusMarker = new SegmentGroup(settings.getPlusPrefix(),
            settings.getMinusPrefix(), "+", itemProvider);
        tildeMarker = new SegmentGroup(settings.getApproxPrefix(),
            settings.getMinusPrefix(), "~", itemProvider);
    }

    /*
     * @see GraphicsPainter#paint(Graphics, int, int, int, int, int, int)
     */
    @Override
    public void paint(Graphics graphics, int leftX, int lineY, int firstCell,
        int columnCount, int columnWidth, int rowHeight)
    {
        // Draws columnCount cells starting at firstCell, each shifted right by one column width;
        // firstCell + columnCount must not exceed the text length.
        for(int index = 0; index < columnCount; index += 1)
        {
            cells[firstCell + index].paint(graphics, leftX + (index * columnWidth),
                lineY, columnWidth, rowHeight, leftRevision, rightRevision);
        }
    }

    /*
     * @see GraphicsPainter#paintExtended(Graphics, int, int, int, int, int, int, int, int)
     */
    @Override
    public void paintExtended(Graphics graphics, int clipLeft, int clipRight,
        int clipY, int firstVisibleColumn, int lastVisibleColumn, int colWidth,
        int rowHeight, int baseline)
    {
        // Before setData there are no ranges, so no boxes are drawn.
        if(revisions == null)
        {
            return;
        }
        // draw the arrows if there is a block that does not fit
        Color graphicsLeftRevisionColor = null;
        Color graphicsRightRevisionColor = null;
        for(Iterator iterator = revisions.iterator(); iterator.hasNext();)
        {
            RangePair revision = (RangePair) iterator.next();
            int start = settings.startOf(revision);
            int end = settings.endOf(revision);

            // A range lies left of the view when its end is before the first visible column, or,
            // for a forward range, exactly at it. Example: first visible column 10 and a range
            // 3..7 gives a left box. A negative column turns the test off. Each match overwrites
            // the colour, so the last matching range in list order decides it.
            if(firstVisibleColumn >= 0
                && (end < firstVisibleColumn || (start <= end && end <= firstVisibleColumn)))
            {
                LineDecoration node = itemProvider
                    .createNode(chooseStyle(revision, settings));
                graphicsLeftRevisionColor = node.getLineColor();
            }
            // Mirror test against the last visible column; the null check keeps the colour of the
            // first matching range instead.
            if(lastVisibleColumn >= 0
                && (start > lastVisibleColumn || (start <= end && start >= lastVisibleColumn)))
            {
                if(graphicsRightRevisionColor == null)
                {
                    LineDecoration node = itemProvider
                        .createNode(chooseStyle(revision, settings));
                    graphicsRightRevisionColor = node.getLineColor();
                }
            }
        }
        if(graphicsLeftRevisionColor != null)
        {
            // The left box fills the first column-wide cell at clipLeft; the right one fills the
            // cell that ends at clipRight.
            drawMarker("<", graphicsLeftRevisionColor, graphics, clipLeft,
                clipY, colWidth, rowHeight, baseline);
        }
        if(graphicsRightRevisionColor != null)
        {
            drawMarker(">", graphicsRightRevisionColor, graphics, clipRight
                - colWidth, clipY, colWidth, rowHeight, baseline);
        }
    }

    public void setData(DocumentElement labelProvider, List revisions,
        LineDecoration leftRevision,
        LineDecoration rightRevision)
    {
        this.revisions = revisions;
        this.leftRevision = leftRevision;
        this.rightRevision = rightRevision;

        // The cells depend on the element's text and on the ranges, so a new line or a new range
        // list needs another setData call.
        cells = buildCells(labelProvider, settings, revisions, equalMarker,
            plusMarker, tildeMarker);
    }

    private void drawMarker(String text, Color color, Graphics graphics,
        int x, int y, int width, int height, int baseline)
    {
        graphics.setColor(color);
        // y is a baseline, so the box starts baseline pixels above it; width and height shrink by
        // one so that the outline drawn next stays inside the cell.
        graphics.fillRect(x, y - baseline, width - 1, height - 1);
        graphics.setColor(Color.BLACK);
        graphics.drawRect(x, y - baseline, width - 1, height - 1);
        graphics.drawString(text, x, y);
    }

    private static TokenCategory chooseStyle(RangePair revision,
        LineMatchStrategy settings)
    {
        // An empty first side means an insertion, which must have a non-empty second side.
        // Reversed mode swaps the approx and minus prefixes. Blocks changed on both sides use the
        // plus prefix.
        if(revision.length1() == 0)
        {
            Preconditions.checkTrue(revision.length2() > 0);
            if(!settings.isForward())
            {
                return settings.getMinusPrefix();
            }
            return settings.getApproxPrefix();
        }
        else if(revision.length2() == 0)
        {
            if(!settings.isForward())
            {
                return settings.getApproxPrefix();
            }
            return settings.getMinusPrefix();
        }
        return settings.getPlusPrefix();
    }

    /**
     * Builds the marker cell for each character of the text.
     */
    private static BorderSegment[] buildCells(DocumentElement labelProvider,
        LineMatchStrategy settings, List revisions, SegmentGroup equalMarker,
        SegmentGroup plusMarker, SegmentGroup tildeMarker)
    {
        // The array length equals the character count of the text, so start and end indexes used
        // below must lie in 0..length-1, apart from the guarded corner cases.
        BorderSegment[] result = new BorderSegment[labelProvider.getText()
            .length()];

        // (1) first set the defaults
        {
            for(int index = 0; index < result.length; index += 1)
            {
                // Every character starts with the plain equal cell, and columns outside all ranges
                // keep it.
                result[index] = equalMarker.getPlain();
            }
        }

        // (2) forward ranges
        {
            for(Iterator iterator = revisions.iterator(); iterator.hasNext();)
            {
                RangePair revision = (RangePair) iterator.next();
                int start = settings.startOf(revision);
                int end = settings.endOf(revision);
                int length = settings.countLines(revision);

                // A start past the end marks a gap between columns; step (3) handles it.
                if(start > end)
                {
                    // ignore backward revisions
                    continue;
                }
                BorderSegment corner;
                // A range with no lines on this side gets the tilde cell, any other range the plus
                // cell. Example: range 2..4 with countLines 3 sets cells 2, 3 and 4 to plus, and a
                // later overlapping range overwrites them.
                if(length == 0)
                {
                    // empty range on this side
                    corner = tildeMarker.getPlain();
                }
                else
                {
                    corner = plusMarker.getPlain();
                }

                for(int i = start; i <= end; i += 1)
                {
                    result[i] = corner;
                }
            }
        }

        // (3) backward corners
        {
            for(Iterator iterator = revisions.iterator(); iterator.hasNext();)
            {
                RangePair revision = (RangePair) iterator.next();
                int start = settings.startOf(revision);
                int end = settings.endOf(revision);

                // Only ranges with start > end reach this step, after all forward cells are set.
                if(start <= end)
                {
                    continue;
                }
                // A start at the text length means the gap lies after the last column, so only the
                // end cell changes.
                if(start < result.length)
                {
                    // The corner derives from whatever cell step (2) left there. Example: start 4
                    // and end 3 replace cell 4 with its getPrevious and cell 3 with its getNext.
                    result[start] = result[start].getPrevious();
                }
                // A negative end leaves only the start cell changed.
                if(end >= 0)
                {
                    result[end] = result[end].getNext();
                }
            }
        }

        return result;
    }

}
