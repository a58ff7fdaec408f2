/*
 * Draws onto a Graphics2D for a DiagramPanel, which is passed in so painters can read its state.
 */
package calmelio;

import java.awt.Graphics2D;

public interface Painter {
    void paint(Graphics2D g, DiagramPanel component);
}
