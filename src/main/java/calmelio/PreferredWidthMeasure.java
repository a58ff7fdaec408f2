/*
 * Measures a component by its preferred width; toString names the measure "prefWidth".
 */
package calmelio;

import java.awt.Component;

final class PreferredWidthMeasure implements ComponentMeasurer {

    public String toString() {
        return "prefWidth";
    }

    public int measure(Component component) {
        return component.getPreferredSize().width;
    }
}
