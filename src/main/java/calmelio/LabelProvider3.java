/*
 * Supplies the display text and the tooltip text for a tree node object.
 */
package calmelio;

public interface LabelProvider3 {
    String getLabel(Object node);
    String getTooltip(Object node);
}
