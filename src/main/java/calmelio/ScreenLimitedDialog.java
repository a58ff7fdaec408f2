package calmelio;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

/**
 * Frame whose default size is derived from its preferred size and three
 * quarters of the maximum window bounds of the screen.
 */
public final class ScreenLimitedDialog extends SubFrame
{
    /**
     * Creates the default panel for the given registry.
     */
    public static FramePanel createPanel(SubframeRegistry registry)
    {
        return new DefaultFramePanel(registry);
    }

    /**
     * Creates a new instance and initializes it.
     */
    ScreenLimitedDialog(SubframeContent frameManager, SubframeRegistry registry)
    {
        super(frameManager, registry);
        initialize();
    }

    @Override
    protected Dimension getDefaultSize()
    {
        // The preferred size is capped at three quarters of the usable screen area in each
        // dimension.
        Dimension preferredSize = super.getPreferredSize();

        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Rectangle bounds = env.getMaximumWindowBounds();
        // Example: 1920x1040 window bounds give a 1440x780 limit.
        Dimension maxDialogSize =
                new Dimension(
                        bounds.width * 3 / 4,
                        bounds.height * 3 / 4);

        return SwingUtils.maxSize(preferredSize, maxDialogSize);
    }
}
