/*
 * Keeps the viewports of a group scrolled in step and their carets in view. It registers itself on
 * every viewport and on each viewport's editor caret. When one viewport moves, the others take its
 * horizontal offset and, if the vertical position changed, a vertical position mapped through
 * ranges found in both documents; then carets of unfocused panels are placed inside their visible
 * areas. The depth counter stops events caused by its own scrolling and caret moves from starting
 * another round, and syncMap holds each viewport's last position so repeated events are ignored.
 */
package calmelio;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class ScrollSyncListener implements CaretListener, ChangeListener {
    /**
     * Maps each viewport to the view position it had after the last sync.
     */
    private final Map syncMap = new HashMap();
    private final ViewFactory group;
    /**
     * Greater than zero while a sync round is running.
     */
    private int depth;
    private boolean enabled = true;

    public ScrollSyncListener(ViewFactory group) {
        this.group = Preconditions.checkNotNull(group);
        for (Iterator i = group.getView().iterator(); i.hasNext();) {
            EditorViewport panel = (EditorViewport)i.next();
            panel.addChangeListener(this);
            panel.getEditor().addCaretListener(this);
        }
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        // Events raised by this listener's own updates, or while disabled, are dropped.
        if (depth > 0 || !enabled) return;

        EditorViewport source = (EditorViewport)event.getSource();
        Point oldPos = (Point)syncMap.get(source);
        Point newPos = source.getViewPosition();
        // A position equal to the stored one means the viewport did not actually move.
        if (oldPos != null && oldPos.equals(newPos)) {
            return;
        }

        // A viewport seen for the first time counts as vertically scrolled.
        boolean verticalScrolling = oldPos == null || oldPos.y != newPos.y;
        Preconditions.checkTrue(depth == 0);
        depth++;
        try {
            for (Iterator i = group.getView().iterator(); i.hasNext();) {
                EditorViewport panel = (EditorViewport)i.next();
                if (panel != source) {
                    syncView(source, panel, verticalScrolling);
                }
                // Every panel's position, the source's included, is recorded after the move, so a
                // later event reporting the same point is skipped.
                syncMap.put(panel, panel.getViewPosition());
            }
            syncCaret();
        } finally {
            Preconditions.checkTrue(depth > 0);
            depth--;
        }
    }

    @Override
    public void caretUpdate(CaretEvent event) {
        // Caret moves also resync the unfocused panels, guarded by depth the same way.
        if (depth > 0 || !enabled) return;
        depth++;
        try {
            syncCaret();
        } finally {
            Preconditions.checkTrue(depth > 0);
            depth--;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Starts from the focused editor's caret: its line is looked up, findMergeAlternative gives
     * the matching item, and each other panel is scrolled so its caret lands on a visible line.
     */
    private void syncCaret() {
        ComponentFocusTracker view = group.getView();
        CodeEditor focused = view.getFocusedWidget();
        if (focused == null) return;
        int pos = focused.getCaretPosition();
        DocumentElement elem = focused.getSourceDocument().getRoot().getLineByKey(pos);
        if (elem == null) return;
        IndexedItem logRev = RevisionNavigator.findMergeAlternative(focused, elem);

        for (Iterator i = view.iterator(); i.hasNext();) {
            EditorViewport panel = (EditorViewport)i.next();
            // The focused panel keeps its own caret.
            if (panel == view.getFocusedComponent()) continue;
            LineLayout layout = panel.getEditor().createHighlighter();

            // headerRev is the line at the view's top edge; a panel with no line there is skipped.
            DocumentElement headerRev = layout.elementAt(panel.getViewRect().y);
            if (headerRev == null) continue;
            DocumentElement tailRev = layout.elementAt(panel.getViewRect().y + panel.getViewRect().height);
            // When no line lies at the bottom edge, the document's last line stands in.
            if (tailRev == null) {
                tailRev = panel.getDocument().getRoot().getLineAt(panel.getDocument().getRoot().getLineCount() - 1);
            }
            DualSource range = (logRev != null) ? group.create(panel, logRev) : null;
            if (range == null) {
                DocumentElement anchorRev = panel.getDocument().getRoot().getLineAt(
                    (headerRev.rightHeight() + tailRev.rightHeight()) / 2);
                scrollToRevision(panel, anchorRev);
            } else {
                scrollToRevision(panel, range.getFirst());
            }
        }
    }

    private void syncView(EditorViewport source, EditorViewport dest, boolean updateVertical) {
        // The x offset is the source's, capped so dest's view does not run past its editor; e.g.
        // source x 500, editor width 800, view width 400 gives 400.
        int new0 = Math.min(source.getViewRect().x, dest.getEditor().getWidth() - dest.getViewRect().width);
        // Without vertical movement dest keeps its current y.
        int new1 = updateVertical ? computeTargetY(source, dest) : dest.getViewRect().y;
        dest.setViewPosition(new Point(new0, new1));
    }

    /**
     * Maps the source view's middle into dest: it finds the range under the middle, walks to the
     * nearest range on each side that group.create finds in dest, measures where the middle lies
     * between them, and puts dest's middle at the same fraction between the matching ranges. Any
     * step that finds nothing returns dest's current y.
     */
    private int computeTargetY(EditorViewport source, EditorViewport dest) {
        LineLayout layout1 = source.getEditor().createHighlighter();
        LineLayout layout2 = dest.getEditor().createHighlighter();

        TextBlockRoot model1 = source.getDocument().getRoot();
        Rectangle rect = source.getViewRect();
        int topY = rect.y;
        int midViewY = topY + rect.height / 2;

        DocumentElement midRev = layout1.elementAt(midViewY);
        if (midRev == null) {
            return dest.getViewPosition().y;
        }

        DualSource anchorRange = RangeUtil.rangeOf(midRev.getOwner(), model1);
        if (anchorRange == null) {
            return dest.getViewPosition().y;
        }

        DualSource headerRange;
        // Walks with nextLine, starting from the anchor itself, until a range's first element has
        // an owner that maps into dest; null when the walk runs out.
        for (headerRange = anchorRange; headerRange != null; headerRange = nextLine(headerRange, model1)) {
            if (group.create(dest, (IndexedItem)headerRange.getFirst().getOwner()) != null) {
                break;
            }
        }
        if (headerRange == null) {
            return dest.getViewPosition().y;
        }

        DualSource tailRange;
        // The same search using previousLine and each range's second element.
        for (tailRange = anchorRange; tailRange != null; tailRange = previousLine(tailRange, model1)) {
            if (group.create(dest, (IndexedItem)tailRange.getSecond().getOwner()) != null) {
                break;
            }
        }
        if (tailRange == null) {
            return dest.getViewPosition().y;
        }
        DualSource headerDest = group.create(dest, (IndexedItem)headerRange.getFirst().getOwner());
        DualSource tailDest = group.create(dest, (IndexedItem)tailRange.getSecond().getOwner());

        // When both searches stop on the same range, the ends swap and the fraction is measured
        // from its bottom toward its top, in dest the same way, so the mapping stays consistent.
        boolean single = headerRange.getFirst() == tailRange.getFirst()
            && headerRange.getSecond() == tailRange.getSecond();
        int srcTopY = single ? layout1.bottomOf(headerRange) : layout1.topOf(headerRange);
        int srcBottomY = single ? layout1.topOf(tailRange) : layout1.bottomOf(tailRange);

        // E.g. view y 100 and height 200 give a middle of 200; with srcTopY 150 and srcBottomY 250
        // the ratio is 0.5.
        double ratio = ((double)midViewY - (double)srcTopY) / ((double)srcBottomY - (double)srcTopY);
        // A ratio outside 0 to 1 is reported through checkTrueWithMessage with the values
        // involved.
        if (!RangeUtils.inRangeDouble(0.0, ratio, 1.0)) {
            Preconditions.checkTrueWithMessage(false, " " + ratio + " " + midViewY + " " + srcTopY + " " + srcBottomY + " " + source.getViewRect());
        }

        int viewHeight2 = dest.getViewRect().height;
        int dstTopY = single ? layout2.bottomOf(headerDest) : layout2.topOf(headerDest);
        int dstBottomY = single ? layout2.topOf(tailDest) : layout2.bottomOf(tailDest);
        // Continuing the example, dest bounds 400 and 600 give avgY 500; a dest view height of 300
        // makes the top 350, which is then clamped with 0 and the editor height minus 300.
        double avgY = dstTopY + (dstBottomY - dstTopY) * ratio;
        int viewHalfHeight = RoundingUtil.roundToInt(viewHeight2 * 0.5);
        int minY = Math.max(0, RoundingUtil.roundToInt(avgY) - viewHalfHeight);
        return RangeUtils.clamp(0, minY, dest.getEditor().getHeight() - viewHeight2);
    }

    /**
     * Steps with previousSibling from the range's first element, skipping elements of the same
     * owner, and returns the range of the first different owner, or null when the siblings run
     * out.
     */
    private DualSource nextLine(DualSource range, TextBlockRoot model) {
        DocumentElement element = range.getFirst();
        while (true) {
            element = SiblingNavigator.previousSibling(element, model);
            if (element == null) return null;
            if (element.getOwner() != range.getFirst().getOwner()) {
                return RangeUtil.rangeOf(element.getOwner(), model);
            }
        }
    }

    /**
     * Mirror of nextLine, stepping with nextSibling from the range's second element.
     */
    private DualSource previousLine(DualSource range, TextBlockRoot model) {
        DocumentElement element = range.getSecond();
        while (true) {
            element = SiblingNavigator.nextSibling(element, model);
            if (element == null) return null;
            if (element.getOwner() != range.getSecond().getOwner()) {
                return RangeUtil.rangeOf(element.getOwner(), model);
            }
        }
    }

    /**
     * Moves hint forward to the first line whose top is below the view's top, or to the last line;
     * then tries lines downward while their bottoms stay in view, then upward from hint while
     * their tops stay in view, stopping at the first line placeCaret accepts.
     */
    private static void scrollToRevision(EditorViewport panel, DocumentElement hint) {
        CodeEditor editor = panel.getEditor();
        Document2 doc = editor.getSourceDocument();
        LineLayout layout = editor.createHighlighter();

        // advance to the first line below the view top, stopping at the last line
        while (true) {
            if (hint == null) break;
            if (layout.topOf(hint) > panel.getViewRect().y) break;
            // rightHeight serves as the line index; the last line has no next line.
            DocumentElement next = (hint.rightHeight() < doc.getRoot().getLineCount() - 1) ? doc.getRoot().getLineAt(hint.rightHeight() + 1) : null;
            if (next == null) break;
            hint = next;
        }

        DocumentElement rev = hint;
        while (rev != null) {
            int offset = layout.bottomOf(rev);
            if (offset > panel.getViewRect().y + panel.getViewRect().height) break;
            if (placeCaret(editor, rev, panel, layout)) return;
            rev = (rev.rightHeight() < doc.getRoot().getLineCount() - 1) ? doc.getRoot().getLineAt(rev.rightHeight() + 1) : null;
        }

        rev = hint;
        while (rev != null) {
            int offset = layout.topOf(rev);
            if (offset < panel.getViewRect().y) break;
            if (placeCaret(editor, rev, panel, layout)) return;
            rev = (rev.rightHeight() > 0) ? doc.getRoot().getLineAt(rev.rightHeight() - 1) : null;
        }
    }

    /**
     * isBalanced is used as the number of positions on the line; the caret goes to the first
     * position whose end reaches the view's left edge.
     */
    private static boolean placeCaret(CodeEditor editor, DocumentElement rev, EditorViewport panel, LineLayout layout) {
        // Empty lines and lines that end left of the visible area are skipped.
        if (rev.isBalanced() == 0 || layout.endOf(rev, rev.isBalanced() - 1) < panel.getViewRect().x) {
            return false;
        }
        for (int i = 0; i < rev.isBalanced(); i++) {
            int offset = layout.endOf(rev, i);
            if (offset >= panel.getViewRect().x) {
                editor.setCaretPosition(rev.getStartOffset() + i);
                return true;
            }
        }
        // Reached only if no position passes the test even though the last one did.
        throw new UnknownTokenException();
    }
}
