package calmelio;

import java.awt.Component;

/**
 * The widest the component may become.
 */
final class MaximumSizer implements SizeFunction {
    @Override
    public int sizeOf(Component component) {
        return component.getMaximumSize().width;
    }
}
