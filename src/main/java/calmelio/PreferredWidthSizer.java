package calmelio;

import java.awt.Component;

/**
 * The preferred width of the component.
 */
final class PreferredWidthSizer implements SizeFunction {
    @Override
    public int sizeOf(Component component) {
        // Read on each call, so a change to the component shows at once.
        return component.getPreferredSize().width;
    }
}
