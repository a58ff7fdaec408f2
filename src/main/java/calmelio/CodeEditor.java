/*
 * Swing text component for editing a Document2, driven by a ColorScheme5 theme that supplies the
 * font, tab width, colors and the settings pushed into its TabStopView. The constructor installs a
 * TextAreaUI, a default Document2, a repaint listener, keymaps and a basic popup provider.
 * initHelpers later adds the DocumentSync helper and swaps in an EditorPopupProvider. Mouse popup
 * triggers and popup keys both end in showPopupMenu, which asks the current PopupProvider to fill
 * a menu from the caret's dot and mark.
 */
package calmelio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

/**
 * Text component whose document must be a Document2; each instance carries its EditorSettings as a
 * client property so findHandler can recover it from any JTextComponent.
 */
public final class CodeEditor extends JTextComponent {
    /**
     * Private key object, so only this class can store the EditorSettings client property that
     * findHandler reads back.
     */
    private static final Object clientPropertyKey = new Object();

    /**
     * Starts with a RepaintTask and is changed by addListener and removeListener. It is still
     * unassigned when the constructor's setDocument call reaches scheduleUpdate, which is why
     * scheduleUpdate checks it for null.
     */
    final List listeners;
    private final ColorScheme5 theme;
    private PopupProvider popupProvider;
    private DocumentSync helper;
    /**
     * Set by createView and null until then, so updateViewSettings skips it and createHighlighter
     * may pass null.
     */
    private TabStopView view;
    private String fontName;
    private int fontSize;
    boolean processingKey;

    /**
     * Returns null when the component was not built by this class or the property holds another
     * type.
     */
    public static EditorSettings findHandler(JTextComponent c) {
        Object r = c.getClientProperty(clientPropertyKey);
        return r instanceof EditorSettings ? (EditorSettings) r : null;
    }

    /**
     * theme is assigned before setDocument because setDocument calls updateBackground, which reads
     * it. updateUI is a no-op, so the TextAreaUI set here is not replaced when the look and feel
     * changes.
     */
    public CodeEditor(ColorScheme5 theme, EditorSettings handler) {
        Preconditions.checkNotNull(handler);
        this.theme = Preconditions.checkNotNull(theme);
        putClientProperty(clientPropertyKey, handler);
        setUI(new TextAreaUI(this));
        setDocument(Document2.createDefault());
        listeners = new ArrayList();
        listeners.add(new RepaintTask(this));
        updateFont();
        TextComponentKeymaps.install(this);
        ToolTipManager.sharedInstance().registerComponent(this);
        popupProvider = new TextComponentHandler(this);
        invalidate();
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void setDocument(Document d) {
        Document oldDoc = this.getDocument();

        if (d instanceof Document2) {
            final Document2 sd = (Document2) d;
            sd.notifyListeners();
        }

        super.setDocument(d);
        setCaretPosition(0);

        // Only a different document triggers a deferred update; installing the same one again
        // skips it.
        if (oldDoc != d) {
            scheduleUpdate();
        }

        // Editability follows the document: any non-Document2 document makes the editor read-only,
        // and the background color is then chosen to match.
        setEditable(isEditableDocument());
        updateBackground();
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        // The popup trigger is handled before normal processing, so the caret has moved and the
        // menu is shown before the default mouse handling runs.
        if (PopupUtils.isPopupTrigger(this, e)) {
            handleMouseClick(e);
        }

        super.processMouseEvent(e);
    }

    @Override
    protected void processKeyEvent(KeyEvent e) {
        if (PopupUtils.isPopupKey(this, e)) {
            showPopupAtCaret();
        }

        // The flag is set for the whole key dispatch. The ClearFlagTask is queued in finally, so
        // it is scheduled even when handling throws, and it runs only after events already queued.
        processingKey = true;

        try {
            super.processKeyEvent(e);
        } finally {
            SwingUtilities.invokeLater(new ClearFlagTask(this));
        }
    }

    public boolean isProcessingKey() {
        return processingKey;
    }

    public PopupProvider getPopupProvider() {
        return popupProvider;
    }

    public void setPopupProvider(PopupProvider popupProvider) {
        this.popupProvider = popupProvider;
    }

    public int getLineCount() {
        return this.getSourceDocument().getRoot().getElementCount();
    }

    public Document2 getSourceDocument() {
        return (Document2) getDocument();
    }

    public DocumentSync getHelper() {
        // Fails until initHelpers has been called.
        Preconditions.checkNotNull(helper);
        return helper;
    }

    /**
     * Walks the caret's line from its start, counting one column per character and moving each tab
     * character (9) to the next multiple of the tab width from theme.getRowHeight(). With width 4,
     * for "ab\tc" with the caret after c: a→1, b→2, tab→4, c→5. Returns null when no line holds
     * the caret.
     */
    public Point getCaretLocation() {
        int caret = this.getCaretPosition();
        DocumentElement lr = this.getSourceDocument().getRoot().getLineByKey(caret);

        if (lr == null) {
            return null;
        } else {
            int tabStop = theme.getRowHeight();
            Preconditions.checkTrue(tabStop > 0);
            CharStream cursor = CharStream.create(this.getSourceDocument(), lr.getStartOffset());
            int column = 0;
            int count = caret - lr.getStartOffset();

            while (count > 0) {
                Preconditions.checkTrue(cursor.hasNext());
                char t = cursor.next();

                if (t != 9) {
                    ++column;
                } else {
                    column = column - column % tabStop + tabStop;
                }

                --count;
            }

            return new Point(column, lr.rightHeight());
        }
    }

    public void refreshAll() {
        updateFont();
        updateViewSettings();
        updateBackground();
        repaint();
    }

    public void addListener(Stoppable l) {
        listeners.add(l);
    }

    public void removeListener(Stoppable l) {
        listeners.remove(l);
    }

    public void scheduleUpdate() {
        if (listeners == null) {
            return;
        }
        SwingUtilities.invokeLater(new NotifyAllTask(this));
    }

    public void initHelpers() {
        Preconditions.checkTrue(this.helper == null);
        helper = new DocumentSync(this);
        popupProvider = new EditorPopupProvider(this);
    }

    public LineLayout createHighlighter() {
        return new LineLayout(this, view);
    }

    /**
     * Keeps the caret's x position while taking the target line's y, scrolls that area into view,
     * then puts the caret at the offset under its top-left corner. The caret thus lands on the
     * target line near its old column. Bad offsets are rethrown as UnknownTokenException.
     */
    public void scrollToLine(int lineIndex) {
        try {
            Rectangle caretLoc = this.modelToView(this.getCaretPosition());
            Rectangle targetLoc = this.modelToView(this.getSourceDocument().getRoot().getLineAt(lineIndex).getStartOffset());
            Rectangle combined = new Rectangle(caretLoc.x, targetLoc.y, Math.max(caretLoc.width, targetLoc.width), Math.max(caretLoc.height, targetLoc.height));
            this.scrollAreaVisible(combined);
            this.setCaretPosition(this.viewToModel(combined.getLocation()));
        } catch (BadLocationException e) {
            throw new UnknownTokenException(e);
        }
    }

    public void scrollAreaVisible(Rectangle rect) {
        rect = new Rectangle(rect);

        if (this.getParent() instanceof JViewport) {
            Rectangle visibleRect = this.getVisibleRect();
            // Inside a viewport the area is grown around its centre to at least a third of the
            // visible height and a quarter of the width. With a visible height of 300 and a
            // 20-pixel rect, minHeight is 100, y moves up 40 and the height becomes 100.
            int minHeight = visibleRect.height / 3;
            int minWidth = visibleRect.width / 4;

            if (rect.height < minHeight) {
                rect.y -= (minHeight - rect.height) / 2;
                rect.height = minHeight;
            }

            if (rect.width < minWidth) {
                rect.x -= (minWidth - rect.width) / 2;
                rect.width = minWidth;
            }
        }

        this.scrollRectToVisible(rect);
    }

    View createView(Element elem) {
        view = new TabStopView(elem);
        this.updateViewSettings();
        return view;
    }

    private boolean isEditableDocument() {
        Document d = this.getDocument();

        if (d instanceof Document2) {
            Document2 sd = (Document2) d;
            return sd.isEditable();
        } else {
            return false;
        }
    }

    private void updateBackground() {
        this.setBackground(this.isEditable() ? theme.getSelection() : theme.getBorder());
    }

    private void updateFont() {
        ValueDescriptor options = theme.getFont();
        int newSize = options.getColumns();
        String newName = options.getLabel();
        // The Font is rebuilt only when the theme's size or name differs from the stored ones. The
        // size stored and used is passed through RangeUtils.clamp with 6 and 40.
        if (fontSize != newSize || !Comparisons.equal(fontName, newName)) {
            this.fontName = newName;
            Preconditions.checkNotNull(fontName);
            this.fontSize = RangeUtils.clamp(6, newSize, 40);
            this.setFont(new Font(this.fontName, Font.PLAIN, this.fontSize));
        }
    }

    private void updateViewSettings() {
        if (view != null) {
            // Line-number visibility is read from the font descriptor's isEditable flag. The tab
            // size comes from getRowHeight, the same width getCaretLocation uses.
            boolean showLineNumbers = this.theme.getFont().isEditable();
            int tabSize = this.theme.getRowHeight();
            Color lineNoFg = this.theme.getForeground();
            Color lineNoBg = this.theme.getBackground();
            Color marginColor = this.theme.getHighlight();
            RowPainter dividerPainter = this.theme.getIconSet();
            view.configure(tabSize, showLineNumbers, lineNoFg, lineNoBg, marginColor, dividerPainter);
        }
    }

    private void handleMouseClick(MouseEvent event) {
        this.requestFocusInWindow();
        // A click with none of the mask's modifier bits, outside the selection, first moves the
        // caret to the clicked offset. Other clicks keep the caret and selection, and the mask
        // differs on Mac.
        int mask = PlatformInfo.isMac() ? 1 : 3;
        Point point = event.getPoint();
        if ((event.getModifiers() & mask) == 0 && !this.isInSelection(point)) {
            int offset = this.viewToModel(point);
            if (offset >= 0) {
                this.setCaretPosition(offset);
            }
        }

        if (this.showPopupMenu(new Rectangle(event.getX(), event.getY(), 1, 1))) {
            event.consume();
        }

    }

    private boolean isInSelection(Point point) {
        int offset = this.viewToModel(point);
        long start = (long) this.getSelectionStart();
        long end = (long) this.getSelectionEnd();
        return RangeUtils.inRange(start, (long) offset, end);
    }

    private void showPopupAtCaret() {
        try {
            this.showPopupMenu(this.modelToView(this.getCaretPosition()));
        } catch (BadLocationException e) {
            throw new UnknownTokenException(e);
        }
    }

    /**
     * Returns false without showing anything when there is no provider, the area lies outside the
     * visible part, the offset cannot be mapped back to a rectangle, or the provider added no
     * items. Otherwise the menu opens just below the character at the area's top-left.
     */
    private boolean showPopupMenu(Rectangle area) {
        if (popupProvider == null) {
            return false;
        } else if (!this.getVisibleRect().intersects(area)) {
            return false;
        } else {
            int offset = this.viewToModel(area.getLocation());

            Rectangle startRect;

            try {
                startRect = this.modelToView(offset);
            } catch (BadLocationException e) {
                return false;
            }

            Caret caret = this.getCaret();
            int dot = caret.getDot();
            int mark = caret.getMark();
            MenuBuilder builder = new MenuBuilder("popup", false);
            popupProvider.fillPopupMenu(builder, dot, mark);
            JPopupMenu jmenu = builder.getMenu().getPopupMenu();
            if (jmenu.getComponentCount() == 0) {
                return false;
            } else {
                jmenu.show(this, startRect.x, startRect.y + startRect.height);
                return true;
            }
        }
    }
}
