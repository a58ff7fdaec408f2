/*
 * A fixed 60x50 strip between two editor viewports. It draws a region joining each non-equal
 * change block on one side to its counterpart on the other, plus action buttons along each block's
 * edge. It repaints when either viewport or either editor reports a change, and on stop. Each
 * paint gathers the changed entries visible in both viewports, measures their pixel spans on both
 * sides, and hands spans and colors to the DiffMouseHandler, which also takes mouse clicks and
 * paints the overlay. The swapped flag decides which viewport's span comes first and which half of
 * a pair is used.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class DiffPanel
    extends JPanel
    implements ChangeListener, Stoppable
{
    private final DiffMouseHandler handler;
    private final boolean swapped;
    private final EditorViewport first;
    private final EditorViewport second;
    private final Validatable settings;

    public DiffPanel(EditorViewport first, EditorViewport second, boolean swapped,
        Validatable settings)
    {
        this.settings = settings;
        setDoubleBuffered(false);
        // The handler receives the viewports as (first, second) when swapped, and reversed
        // otherwise.
        if (swapped) {
            handler = new DiffMouseHandler(first, second, this);
        }
        else {
            handler = new DiffMouseHandler(second, first, this);
        }
        this.first = first;
        this.second = second;
        this.swapped = swapped;
        first.addChangeListener(this);
        first.getEditor().addListener(this);
        second.addChangeListener(this);
        second.getEditor().addListener(this);
        addMouseListener(handler);
        SwingUtils.setFixedSize(this, new Dimension(60, 50));
    }

    @Override
    public void stateChanged(ChangeEvent event)
    {
        repaint();
    }

    @Override
    public void stop()
    {
        repaint();
    }

    @Override
    protected void paintComponent(Graphics graphics)
    {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);

        super.paintComponent(graphics);
        // Reset with the current width at the start of every paint, before this paint's regions
        // are added.
        handler.reset(getWidth());
        FileStatusFactory doc = second.getDocument().getContent().getDisplay();
        // Without a CellColors display only the background is painted; neither regions nor the
        // overlay are drawn.
        if (!(doc instanceof CellColors)) {
            return;
        }
        // Entries from both sides go into one set, so an entry collected twice is handled once.
        Set all = new HashSet();
        List left = visibleItems(first);
        List right = visibleItems(second);
        all.addAll(left);
        all.addAll(right);
        paintItems(all, handler, (CellColors) doc);
        // The overlay is painted last, on top of the regions.
        handler.paintOverlay(graphics);
    }

    /**
     * Each key is a RevisionPair or a TreeNodeHolder. For a pair, the holder is its first or
     * second half depending on swapped; for a holder, the pair is its node. The holder is measured
     * in the first editor's layout and the pair in the second's.
     */
    private void paintItems(Set items,
        DiffMouseHandler painter, CellColors colors)
    {
        TextBlockRoot leftModel =
            first.getEditor().getSourceDocument().getRoot();
        LineLayout leftEdges =
            first.getEditor().createHighlighter();
        TextBlockRoot rightModel =
            second.getEditor().getSourceDocument().getRoot();
        LineLayout rightEdges =
            second.getEditor().createHighlighter();
        Iterator keys = items.iterator();
        while (keys.hasNext()) {
            ResourceNode key = (ResourceNode) keys.next();
            RevisionPair pair;
            TreeNodeHolder holder;
            if (key instanceof RevisionPair) {
                pair = (RevisionPair) key;
                if (swapped) {
                    holder = pair.getFirst();
                }
                else {
                    holder = pair.getSecond();
                }
            }
            else {
                holder = (TreeNodeHolder) key;
                pair = holder.getNode();
            }
            if (holder.getKey() == ChangeType2.EQUAL) {
                continue;
            }
            // For a holder key with no node, pair is null here as well, so the entry is skipped
            // before measuring.
            if (null == holder.getNode()) {
                continue;
            }
            int aStart = leftEdges.topOf(holder, leftModel);
            int aEnd = leftEdges.bottomOf(holder, leftModel);
            int bStart = rightEdges.topOf(pair, rightModel);
            int bEnd = rightEdges.bottomOf(pair, rightModel);
            LineDecoration style =
                colors.colorForState(pair.getKey());
            // swapped decides whether the first editor's span or the second's is passed first to
            // addRegion.
            if (swapped) {
                painter.addRegion(aStart, aEnd, bStart, bEnd, style);
            }
            else {
                painter.addRegion(bStart, bEnd, aStart, aEnd, style);
            }
            // A pair's buttons follow its span in the second editor with leftSide false; a
            // holder's follow its span in the first editor with leftSide true.
            if (key instanceof RevisionPair) {
                paintEdge(pair, bStart, bEnd, painter, false);
            }
            else {
                paintEdge(holder, aStart, aEnd, painter, true);
            }
        }
    }

    private void paintEdge(ResourceNode node,
        int start, int end, DiffMouseHandler painter, boolean leftSide)
    {
        List mappings =
            buildEdgeList(node, first, second, swapped, leftSide,
                settings.isValid());
        // The orientation flag is true when swapped equals leftSide, the same flag buildEdgeList
        // passes on.
        BlockDiffPanel.layoutButtons(swapped == leftSide, this,
            start, end, painter, mappings);
    }

    /**
     * For the left side the source is the first viewport and local is the holder's node; otherwise
     * the source is the second viewport and local is the pair's first or second half. For example,
     * leftSide false with swapped true gives source second, dest first, local pair.getFirst() and
     * a false flag.
     */
    private static List buildEdgeList(ResourceNode node,
        EditorViewport firstViewport, EditorViewport secondViewport, boolean swapped,
        boolean leftSide, boolean valid)
    {
        EditorViewport source = leftSide ? firstViewport : secondViewport;
        EditorViewport dest = leftSide ? secondViewport : firstViewport;
        ResourceNode local = null;
        if (leftSide) {
            local = ((TreeNodeHolder) node).getNode();
        }
        else {
            if (swapped) {
                local = ((RevisionPair) node).getFirst();
            }
            else {
                local = ((RevisionPair) node).getSecond();
            }
        }
        return BlockDiffPanel.buildActions(source, dest, node, local,
            (swapped == leftSide) ? true : false, valid);
    }

    /**
     * Maps the view rectangle's top and bottom pixels to lines, then collects the entries of lines
     * from the start line's rightHeight() to the end line's, inclusive. It returns an empty list
     * when the top line is missing or has no entry.
     */
    private static List visibleItems(EditorViewport viewport)
    {
        CodeEditor display = viewport.getEditor();
        LineLayout regions = display.createHighlighter();
        TextBlockRoot model =
            display.getSourceDocument().getRoot();
        Rectangle viewRect = viewport.getViewRect();
        DirtyNode start = (DirtyNode) regions.elementAt(viewRect.y);
        if (start == null) {
            return Collections.emptyList();
        }
        if (start.getEntry() == null) {
            return Collections.emptyList();
        }
        DirtyNode end = (DirtyNode) regions.elementAt(viewRect.y + viewRect.height);
        if (end == null) {
            // When the bottom of the view lies past the text, the document's last line is used
            // instead.
            end = (DirtyNode) model.getLineAt(model.getLineCount() - 1);
        }
        if (end == null) {
            return Collections.emptyList();
        }
        if (end.getEntry() == null) {
            return Collections.emptyList();
        }
        List items = new ArrayList();
        for (int i = start.rightHeight(); i <= end.rightHeight(); i++) {
            DirtyNode line = (DirtyNode) model.getLineAt(i);
            ResourceNode diff =
                line.getEntry();
            // Lines without an entry or with an EQUAL entry are skipped; consecutive lines can add
            // the same entry more than once.
            if (diff == null || diff.getKey() == ChangeType2.EQUAL) {
                continue;
            }
            items.add(diff);
        }
        return items;
    }
}
