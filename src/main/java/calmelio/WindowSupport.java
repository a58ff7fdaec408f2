package calmelio;

import java.awt.Window;

/**
 * Prepares a window that is shown outside the dialog machinery.
 */
final class WindowSupport {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private WindowSupport() {
    }

    /**
     * Gives the window the application's image, when there is one, and keeps it above the other
     * windows when asked to.
     */
    public static void prepare(Window window, boolean onTop) {
        // Without an application image, the window keeps its default icon.
        if (DialogHelper.getAppImage() != null) {
            window.setIconImage(DialogHelper.getAppImage());
        }
        window.setAlwaysOnTop(onTop);
    }
}
