package calmelio;

import java.awt.Component;

/**
 * The narrowest the component may become; TableLayout's column counterpart of MinimumHeightSizer.
 */
final class MinimumWidthSizer implements SizeFunction {
    @Override
    public int sizeOf(Component component) {
        // The minimum size, not the preferred one.
        return component.getMinimumSize().width;
    }
}
