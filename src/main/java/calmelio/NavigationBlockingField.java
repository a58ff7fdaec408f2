/*
 * Text field used by TypeAheadSupport. It drops Backspace on an empty field and closes the popup
 * on Enter, Escape, Page Up, Page Down, Left and Right without editing the text. It then lets the
 * field edit text and consumes Backspace, Home, End, Up and Down afterwards.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Non-focusable text field that passes navigation keys to the type-ahead owner instead of handling them
 * itself.
 */
final class NavigationBlockingField extends JTextField {
    private final TypeAheadSupport handler;

    public NavigationBlockingField(final TypeAheadSupport handler) {
        Preconditions.checkNotNull(handler);
        this.handler = handler;

        setFocusable(false);
        setBorder(null);
        setBackground(null);
        setMargin(null);
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // Ten extra pixels of width beyond the text's own preferred size.
        size.width += 10;
        return size;
    }

    @Override
    public void processKeyEvent(final KeyEvent e) {
        final int keyCode = e.getKeyCode();
        // Backspace on empty text is consumed, so nothing further handles it.
        if (keyCode == KeyEvent.VK_BACK_SPACE && getDocument().getLength() == 0) {
            e.consume();
            return;
        }
        if (keyCode == KeyEvent.VK_ENTER ||
                keyCode == KeyEvent.VK_ESCAPE ||
                keyCode == KeyEvent.VK_PAGE_UP ||
                keyCode == KeyEvent.VK_PAGE_DOWN ||
                keyCode == KeyEvent.VK_LEFT ||
                keyCode == KeyEvent.VK_RIGHT) {
            handler.closePopup();
            // Only Escape is consumed; the other popup-closing keys stay unconsumed for other
            // handlers.
            if (keyCode == KeyEvent.VK_ESCAPE) {
                e.consume();
            }
            return;
        }
        // Editing keys reach the field first; the following check consumes some of them only after
        // the field has handled them.
        super.processKeyEvent(e);
        if (keyCode == KeyEvent.VK_BACK_SPACE ||
                keyCode == KeyEvent.VK_HOME ||
                keyCode == KeyEvent.VK_END ||
                keyCode == KeyEvent.VK_UP ||
                keyCode == KeyEvent.VK_DOWN) {
            e.consume();
            return;
        }
    }
}
