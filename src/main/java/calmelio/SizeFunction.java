package calmelio;

import java.awt.Component;

/**
 * One measure of a component along one axis, used by TableLayout to size rows and columns.
 */
interface SizeFunction {
    int sizeOf(Component component);
}
