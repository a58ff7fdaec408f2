package calmelio;

/**
 * A selection that can be turned on and off.
 */
public interface Toggleable2
{
    /**
     * Sets whether this item is selected.
     */
    public void setSelected(boolean selected);

    /**
     * Returns whether this item is selected.
     */
    public boolean isSelected();
}
