package calmelio;

import java.awt.Component;

/**
 * Retrieves the size of a component.
 *
 */
interface ComponentMeasurer
{
    /**
     * Retrieves or computes a relevant measure for the component.
     *
     * @param component The component whose size is of interest.
     *
     * @return The measure of the component.
     */
    public int measure(final Component component);
}
