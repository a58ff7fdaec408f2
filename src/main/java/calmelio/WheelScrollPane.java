package calmelio;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * Extends regular JScrollPane to use mouse wheel for horizontal
 * scrolling, if the mouse wheel event is combined with shift key.
 */
public class WheelScrollPane extends JScrollPane {
    private boolean suppressScrollBar;

    public WheelScrollPane() {
        this(null);
    }

    public WheelScrollPane(Component view) {
        super(view, VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    @Override
    public JScrollBar getVerticalScrollBar() {
        if (suppressScrollBar) {
            return null;
        } else {
            return super.getVerticalScrollBar();
        }
    }

    @Override
    protected void processMouseWheelEvent(MouseWheelEvent mouseWheelEvent) {
        // With only shift held, hide the vertical scroll bar while super handles the event.
        if ((mouseWheelEvent.getModifiers() & 0xf) == MouseWheelEvent.SHIFT_MASK) {
            suppressScrollBar = true;
            try {
                super.processMouseWheelEvent(mouseWheelEvent);
            } finally {
                suppressScrollBar = false;
            }
        } else {
            super.processMouseWheelEvent(mouseWheelEvent);
        }
    }
}
