package calmelio;

import java.awt.Component;

/**
 * The lowest the component may become.
 */
final class MinimumHeightSizer implements SizeFunction {
    @Override
    public int sizeOf(Component component) {
        // The minimum size, not the preferred one.
        return component.getMinimumSize().height;
    }
}
