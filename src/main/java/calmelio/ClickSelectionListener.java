/*
 * Makes a scroll marker bar clickable: hovering over a marker shows a hand cursor, and clicking or
 * dragging onto one scrolls the host editor to that element and returns focus to the editor.
 */
package calmelio;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

final class ClickSelectionListener extends MouseInputAdapter {
    private final ScrollMarkerBar canvas;

    public static void install(ScrollMarkerBar canvas0) {
        ClickSelectionListener listener = new ClickSelectionListener(canvas0);
        canvas0.addMouseListener(listener);
        canvas0.addMouseMotionListener(listener);
    }

    private ClickSelectionListener(ScrollMarkerBar canvas0) {
        this.canvas = canvas0;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        DocumentElement range = this.findHit(e);
        Cursor cursor = range != null ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
                : Cursor.getDefaultCursor();
        this.canvas.setCursor(cursor);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // Dragging reuses the click path, so the view follows the pointer across markers while the
        // button is held.
        this.mouseClicked(e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        DocumentElement hit = this.findHit(e);
        if (hit == null) {
            return;
        }
        EditorViewport host = this.canvas.getHost();
        DisplayProvider options = host.getTextLayout();
        TextRange request;
        // Layouts that build their own filter decide the scroll request; otherwise a default range
        // over the hit element is used.
        if (options instanceof ProjectFilterSource) {
            request = ((ProjectFilterSource) options).createFilter(new DiffSourcePair(hit, hit));
        } else {
            request = new TextRange(new DiffSourcePair(hit, hit), 0.5D, null, 0, 0);
        }
        host.scrollToRange(request);
        host.getEditor().requestFocusInWindow();
    }

    /**
     * Probes rows at offsets 0, +1, -1, +2 and -2 to tolerate a miss of up to two pixels. A click
     * at y 10 beside a marker at row 12 misses at 10, 11 and 9 and hits at 12.
     */
    private DocumentElement findHit(MouseEvent e) {
        for (int offset = 0; offset <= 2; ++offset) {
            DocumentElement hit = this.probeHit(e, offset);
            if (hit != null) {
                return hit;
            } else if (offset == 0) {
                continue;
            }
            hit = this.probeHit(e, -offset);
            if (hit != null) {
                return hit;
            }
        }

        return null;
    }

    private DocumentElement probeHit(MouseEvent e, int offset) {
        int y = e.getY() + offset;
        return this.canvas.getRow(y);
    }
}
