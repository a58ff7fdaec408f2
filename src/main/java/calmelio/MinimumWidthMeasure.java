/*
 * Measures a component by its minimum width; toString names the measure "minWidth".
 */
package calmelio;

import java.awt.Component;

final class MinimumWidthMeasure implements ComponentMeasurer {

    public String toString() {
        return "minWidth";
    }

    public int measure(Component component) {
        return component.getMinimumSize().width;
    }
}
