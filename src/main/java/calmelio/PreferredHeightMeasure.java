/*
 * Measures a component by its preferred height; toString names the measure "prefHeight".
 */
package calmelio;

import java.awt.Component;

final class PreferredHeightMeasure implements ComponentMeasurer {

    public String toString() {
        return "prefHeight";
    }

    public int measure(Component component) {
        return component.getPreferredSize().height;
    }
}
