/*
 * Interface that paints a document element row onto a Graphics at an offset, measures a width for
 * a TabStopView and describes an element as text.
 */
package calmelio;

import java.awt.Graphics;

public interface RowPainter {
    void paint(TabStopView tabStopView, DocumentElement documentElement, Graphics graphics, int offset);

    int measure(TabStopView tabStopView);

    String describe(DocumentElement elem);
}
