/*
 * Expanded, selected and locked flags, each with a getter and setter.
 */
package calmelio;

public interface ToggleState  {

    boolean isExpanded();

    void setExpanded(boolean b);

    boolean isSelected();

    void setSelected(boolean b);

    boolean isLocked();

    void setLocked(boolean b);
}
