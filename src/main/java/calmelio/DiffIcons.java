/*
 * Holds the compare view's toolbar icons as static fields loaded once when the class is
 * initialized; the getters only return those fields. ensureLoaded has an empty body, so calling it
 * just forces class initialization and with it the loading of every icon.
 */
package calmelio;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class DiffIcons {

    // -------------------------------------------------------------------------
    // static data
    // -------------------------------------------------------------------------

    private static final Icon blockDiscard  = loadIcon("block-discard.png");
    /**
     * Fields are initialized in declaration order, so the first missing image ends the process
     * before later icons load.
     */
    private static final Icon blockTakeLeft = loadIcon("block-take-left.png");
    private static final Icon blockTakeRight = loadIcon("block-take-right.png");
    private static final Icon diffNext = loadIcon("diff-next.png");
    private static final Icon diffPrevious = loadIcon("diff-previous.png");
    private static final Icon takeLeft = loadIcon("take-left.png");
    private static final Icon takeRight = loadIcon("take-right.png");

    // -------------------------------------------------------------------------
    // configuration
    // -------------------------------------------------------------------------

    public static void ensureLoaded() {}

    // -------------------------------------------------------------------------

    private DiffIcons() {}

    // -------------------------------------------------------------------------
    // properties
    // -------------------------------------------------------------------------

    public static Icon getBlockDiscard() {
        return blockDiscard;
    }

    public static Icon getBlockTakeLeft() {
        return blockTakeLeft;
    }

    public static Icon getBlockTakeRight() {
        return blockTakeRight;
    }
    public static Icon getDiffNext() { return diffNext; }
    public static Icon getDiffPrevious() { return diffPrevious; }
    public static Icon getTakeLeft() {
        return takeLeft;
    }
    public static Icon getTakeRight() {
        return takeRight;
    }

    // ---------------------------------------------------------------

    private static ImageIcon loadIcon(String fileName) {
        // Names are resolved under /images/compare/, so take-left.png loads
        // /images/compare/take-left.png.
        try {
            return SwingUtils.loadIcon("/images/compare/" + fileName);
        }
        catch (MissingResourceException exc) {
            Preconditions.handleException(exc);
            // A missing icon is reported and then ends the process with status 1; System.exit does
            // not return normally, so the null return is not reached in practice.
            System.exit(1);
            return null;
        }
    }
}
