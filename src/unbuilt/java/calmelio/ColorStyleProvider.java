package calmelio;

import java.awt.Color;

/**
 * Maps line categories from the theme to text styles, and creates the intra-line painter lazily
 * and reuses it.
 */
public class ColorStyleProvider implements FileStatusFactory, ItemProvider {
    
    private final LineOptionSet theme;
    private final TextStyle plainStyle;
    private final TextStyle addedStyle;
    private final TextStyle modifiedStyle;
    private final TextStyle removedStyle;

    private IntraLinePainter intraLineRenderer;

    public ColorStyleProvider(LineOptionSet theme, Color plainFg, Color addedFg, Color removedFg) {
        this.theme = (LineOptionSet) Preconditions.checkNotNull(theme);
        plainStyle = TextStyle.of(plainFg);
        addedStyle = TextStyle.of(addedFg);
        // Modified lines use the added color with the extra flag of the two-argument TextStyle.of.
        modifiedStyle = TextStyle.of(addedFg, true);
        removedStyle = TextStyle.of(removedFg);
    }

    public final TextStyle revisionColor(TypedFileNode mr, boolean highlight) {
        if (!highlight) { return null; }
        LinkedNode rev = (LinkedNode) EntryNavigator.nextEntry(mr.getFile());
        // The next entry's own category is used only when it has a link and RangeUtil reports no
        // range for it; otherwise the current line's category applies.
        if (rev != null && rev.getLink() != null) {
            TextBlockRoot lr = styleOf(rev);
            if (!RangeUtil.hasRange(rev, lr)) { return createNode(rev.getNode()); }
        }
        return createNode(mr.getFile().getNode());
    }

    public final TextStyle previousRevisionColor(TypedFileNode mr, boolean highlight) {
        if (!highlight) { return null; }
        LinkedNode prev = (LinkedNode) EntryNavigator.previousEntry(mr.getFile());
        if (prev != null && prev.getLink() != null) {
            TextBlockRoot lr = styleOf(prev);
            if (!RangeUtil.hasRange(prev, lr)) { return createNode(prev.getNode()); }
        }
        return createNode(mr.getFile().getNode());
    }

    public final TextStyle lineColor(TypedFileNode mr) {
        return createNode(mr.getFile().getNode());
    }

    public final GraphicsPainter intraLineHighlight(TypedFileNode mr, TextStyle fromStyle, TextStyle toStyle) {
        // only mark modified lines on the right
        if (mr.getFile().getNode() != theme.getRightKey()) { return null; }
        if (mr.getPartner() == null) { return null; }
        // One painter is kept and its lines are reset on each call, so the returned instance is
        // only valid until the next call.
        if (intraLineRenderer == null) { intraLineRenderer = new IntraLinePainter(theme, this); }
        intraLineRenderer.setLines(mr, mr.getPartner(), fromStyle, toStyle);
        return intraLineRenderer;
    }

    @Override
    public TextStyle createNode(TokenCategory type) {
        // The left key yields no style. Any category that is not one of the five theme keys throws
        // UnknownTokenException.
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
        return theme.getDocument(ref.getOwner()).getLineIndex();
    }

    @Override
    public GraphicsPainter intraLineHighlight(DocumentElement row, TextStyle a, TextStyle b) {
        return intraLineHighlight((TypedFileNode) row, a, b);
    }

    @Override
    public TextStyle getCheckedStatus(DocumentElement dr, boolean checked) {
        return previousRevisionColor((TypedFileNode) dr, checked);
    }

    @Override
    public TextStyle getRecursiveStatus(DocumentElement dr, boolean merge) {
        return revisionColor((TypedFileNode) dr, merge);
    }

    @Override
    public TextStyle getStatus(DocumentElement dr) {
        return lineColor((TypedFileNode) dr);
    }

    
}
