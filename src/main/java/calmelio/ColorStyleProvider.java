/*
 * Maps TypedFileNode lines to LineDecoration styles and an intra-line painter, keyed by the
 * categories a LineOptionSet theme supplies. The four interface methods only cast the
 * DocumentElement to TypedFileNode and forward to the public methods, so any other element type
 * fails with ClassCastException. createNode is the single mapping from category to style, and the
 * revision methods reach it after choosing whose node to style.
 */
package calmelio;

import java.awt.Color;

public class ColorStyleProvider implements FileStatusFactory, ItemProvider {
    
    private final LineOptionSet theme;
    private final LineDecoration plainStyle;
    private final LineDecoration addedStyle;
    private final LineDecoration modifiedStyle;
    private final LineDecoration removedStyle;

    /**
     * Created on first need and then reused, so every painter returned by intraLineHighlight is
     * this one object, holding the data of the latest call.
     */
    private DiffMarkerRenderer intraLineRenderer;

    public ColorStyleProvider(LineOptionSet theme, Color plainFg, Color addedFg, Color removedFg) {
        this.theme = Preconditions.checkNotNull(theme);
        plainStyle = LineDecoration.of(plainFg);
        addedStyle = LineDecoration.of(addedFg);
        // Modified lines use the light variant of the added color, as CellColors builds its light fills.
        modifiedStyle = LineDecoration.of(addedFg.brighter());
        removedStyle = LineDecoration.of(removedFg);
    }

    public final LineDecoration revisionColor(TypedFileNode mr, boolean highlight) {
        // Without highlight no style is chosen, so callers get null.
        if (!highlight) { return null; }
        LinkedNode rev = (LinkedNode) EntryNavigator.nextEntry(mr.getFile());
        // When the next entry has a peer and hasRange is false for it, the next entry's category
        // is styled; in every other case the line's own file category is.
        if (rev != null && rev.getPeer() != null) {
            TextBlockRoot lr = styleOf(rev);
            if (!RangeUtil.hasRange(rev, lr)) { return createNode(rev.getNode()); }
        }
        return createNode(mr.getFile().getNode());
    }

    public final LineDecoration previousRevisionColor(TypedFileNode mr, boolean highlight) {
        if (!highlight) { return null; }
        LinkedNode prev = (LinkedNode) EntryNavigator.previousEntry(mr.getFile());
        // Same choice as revisionColor, using the previous entry instead of the next.
        if (prev != null && prev.getPeer() != null) {
            TextBlockRoot lr = styleOf(prev);
            if (!RangeUtil.hasRange(prev, lr)) { return createNode(prev.getNode()); }
        }
        return createNode(mr.getFile().getNode());
    }

    public final LineDecoration lineColor(TypedFileNode mr) {
        return createNode(mr.getFile().getNode());
    }

    public final GraphicsPainter intraLineHighlight(TypedFileNode mr, LineDecoration fromStyle, LineDecoration toStyle) {
        // only mark modified lines on the right
        if (mr.getFile().getNode() != theme.getRightKey()) { return null; }
        if (mr.getLines() == null) { return null; }
        if (intraLineRenderer == null) { intraLineRenderer = new DiffMarkerRenderer(theme, this); }
        intraLineRenderer.setData(mr, mr.getLines(), fromStyle, toStyle);
        return intraLineRenderer;
    }

    @Override
    public LineDecoration createNode(TokenCategory type) {
        // Categories are compared by identity; the left key has no style and returns null, and a
        // category outside the five theme keys throws.
        if (type == theme.getLeftKey()) {
            return null;
        } else if (type == theme.getUpKey()) {
            return addedStyle;
        } else if (type == theme.getRightKey()) {
            return modifiedStyle;
        } else if (type == theme.getDownKey()) {
            return plainStyle;
        } else if (type == theme.getHomeKey()) {
            return removedStyle;
        } else {
            throw new UnknownTokenException();
        }
    }
    
    private TextBlockRoot styleOf(LinkedNode ref) {
        return theme.selectPart(ref.getOwner()).getRoot();
    }

    @Override
    public GraphicsPainter mergeStatus(DocumentElement row, LineDecoration a, LineDecoration b) {
        return intraLineHighlight((TypedFileNode) row, a, b);
    }

    @Override
    public LineDecoration getCheckedStatus(DocumentElement dr, boolean checked) {
        return previousRevisionColor((TypedFileNode) dr, checked);
    }

    @Override
    public LineDecoration getRecursiveStatus(DocumentElement dr, boolean merge) {
        return revisionColor((TypedFileNode) dr, merge);
    }

    @Override
    public LineDecoration getStatus(DocumentElement dr) {
        return lineColor((TypedFileNode) dr);
    }

    
}
