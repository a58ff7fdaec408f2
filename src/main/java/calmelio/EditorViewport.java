package calmelio;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * A viewport that displays a code editor.
 *
 */
public final class EditorViewport extends JViewport
{
    /**
     * Creates a default viewport.
     *
     * @param scheme   The scheme for rendering.
     * @param settings Immutable settings for rendering.
     *
     * @return A viewport.
     */
    public static EditorViewport create(final ColorScheme5 scheme,
                                        final EditorSettings settings)
    {
        return new EditorViewport(scheme, new JScrollPane(), settings);
    }

    /**
     * Creates a viewport using a {@link WheelScrollPane}.
     *
     * @param scheme   The scheme for rendering.
     * @param settings Immutable settings for rendering.
     *
     * @return A viewport.
     */
    public static EditorViewport createRight(final ColorScheme5 scheme,
                                             final EditorSettings settings)
    {
        return new EditorViewport(scheme, new WheelScrollPane(), settings);
    }

    private EditorViewport(final ColorScheme5 scheme,
                           final JScrollPane scrollPane,
                           final EditorSettings settings)
    {
        Checks.checkNotNull(scheme);
        Checks.checkNotNull(settings);
        Checks.checkNotNull(scrollPane);

        /* Initialize the component and viewport. */
        editor = new CodeEditor(scheme, settings);

        this.scrollPane = scrollPane;

        // The viewport is installed before the view, so the editor lands in this viewport rather
        // than in the scroll pane's own.
        scrollPane.setViewport(this);
        scrollPane.setViewportView(editor);

        // Simple scroll mode repaints the whole visible area on every scroll instead of blitting.
        setScrollMode(SIMPLE_SCROLL_MODE);
    }

    /**
     * Retrieves the editor.
     *
     * @return The main editor view.
     */
    public CodeEditor getEditor()
    {
        return editor;
    }

    /**
     * Retrieves the document.
     */
    public Document2 getDocument()
    {
        return editor.getSourceDocument();
    }

    /**
     * Retrieves the scroll pane.
     */
    public JScrollPane getScrollPane()
    {
        return scrollPane;
    }

    /**
     * Retrieves the diff element where the caret is currently positioned.
     *
     * @return The diff element at the caret or {@code null} if there is no
     *         caret or element.
     */
    public DocumentElement getCaretElement()
    {
        final int offset = editor.getCaretPosition();

        // A negative caret position means there is no caret, so there is no element.
        if (offset < 0)
            return null;

        final Document2 document = editor.getSourceDocument();
        final TextBlockRoot root = document.getRoot();

        return root.getLineByKey(offset);
    }

    /**
     * Scrolls to the specified text range.
     *
     * @param target Target range to scroll to.
     */
    public void scrollToRange(final TextRange target)
    {
        Checks.checkNotNull(target);

        final Rectangle view     = getViewRect();
        final int       height   = view.height;
        final int       x        = computeX(view, editor, target);

        /* Position at the center of the line. */
        final LineLayout layout = editor.createHighlighter();
        final int top = layout.topOf(target.getSource());
        final int oy = layout.bottomOf(target.getSource());

        // yc is the vertical centre of the target line, and target_y is where in the view that
        // centre should sit. For example, top 100 and bottom 120 give yc 110. A view height of 400
        // with ratio 0.25 gives target_y 100, so the view starts at 10.
        final int yc =
            RoundingUtil.roundToInt(top + (oy - top) * 0.5);
        final int target_y = RoundingUtil.roundToInt(height * target.getRatio());
        // Bounded by top, so the line's top edge is never scrolled above the view.
        final int initial_y = RangeUtils.clamp(0, yc - target_y, top);
        // Keeps the view inside the editor's height.
        final int y = RangeUtils.clamp(0, initial_y, editor.getHeight() - height);

        setViewPosition(new Point(x, y));

        final int offset;

        // The caret offset within the line applies only when the target names an element.
        // Otherwise the caret goes to the line start.
        if (target.getElement() != null)
            offset = target.getElementOffset();
        else
            offset = 0;

        placeCaret(target.getSource(), offset);
    }

    /**
     * Retrieves the text layout.
     */
    public DisplayProvider getTextLayout()
    {
        return getDocument().getContent();
    }

    /**
     * Changes the document.
     *
     * @param document The document to set.
     */
    public void setDocument(final Document2 document)
    {
        editor.setDocument(document);
    }

    private void placeCaret(final DualSource line,
                             final int caretRelative)
    {
        final DocumentElement firstSource = line.getFirst();

        if (firstSource == null)
            return;

        final int o = firstSource.getStartOffset();

        if (o < 0)
            return;

        /* Offset relative to the element start if it lies within it. */
        final int offset;

        // An offset past the element's length falls back to the element's start instead of
        // spilling into the following text.
        if (caretRelative < firstSource.isBalanced())
            offset = o + caretRelative;
        else
            offset = o;

        editor.setCaretPosition(offset);
    }

    /**
     * Adjusts the viewport to make all elements in the range visible.
     *
     * @param view   The view to change the scroll position.
     * @param target The range in the view to ensure is visible.
     *
     * @return The new x offset.
     */
    private static int computeX(final Rectangle view,
                                final CodeEditor editor,
                                final TextRange target)
    {
        final DocumentElement element = target.getElement();

        if (element == null)
            return Math.min(0, editor.getWidth() - view.width);
        else {
            final Insets insets = editor.getInsets();
            final LineLayout layout = editor.createHighlighter();
            // A margin of 20 pixels is kept on each side of the range when scrolling horizontally.
            final int padding = 20;
            final int left =
                layout.startOf(element, target.getElementOffset()) + insets.left - padding;
            final int right =
                layout.endOf(element, target.getEndOffset()) + insets.left + padding;

            // A hidden left edge scrolls left to it. A hidden right edge aligns the view's right
            // side to it, capped at the editor width, unless the range is wider than the view,
            // which scrolls to its left edge. A fully visible range keeps the current x.
            if (left < view.x)
                return Math.max(0, left);
            else if (right > view.x + view.width) {
                if (right - left > view.width)
                    return Math.max(0, left);
                else
                    return Math.max(0, Math.min(right, editor.getWidth()) - view.width);
            }
            else
                return view.x;
        }
    }

    private final CodeEditor editor;
    private final JScrollPane scrollPane;
}
