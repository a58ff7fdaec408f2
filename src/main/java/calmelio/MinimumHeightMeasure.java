/*
 * Measures a component by its minimum height; toString names the measure "minHeight".
 */
package calmelio;

import java.awt.Component;

final class MinimumHeightMeasure implements ComponentMeasurer {

    public String toString() {
        return "minHeight";
    }

    public int measure(Component component) {
        return component.getMinimumSize().height;
    }
}
