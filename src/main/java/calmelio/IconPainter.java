/*
 * Callback contract with one visit method that receives a PaintTarget.
 */
package calmelio;

public interface IconPainter {
    void visit(PaintTarget target);
}
