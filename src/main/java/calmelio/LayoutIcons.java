/*
 * Loads the four layout icons from /images/threewaymerge/ when the class is first used, and the
 * getters then return the same instances.
 */
package calmelio;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons of the conflict solver's layout actions, loaded once when the class initialises; a missing
 * image ends the process, as in DiffIcons.
 */
public final class LayoutIcons {

    /**
     * Any failed load happens during class initialisation, so the first use of any getter can end
     * the process.
     */
    private static final Icon layoutAll = loadIcon("mergelayout-all.png");
    private static final Icon layoutLeftMerge = loadIcon("mergelayout-left-merge.png");
    private static final Icon layoutLeftRightAboveMerge = loadIcon("mergelayout-left-right-above-merge.png");
    private static final Icon layoutRightMerge = loadIcon("mergelayout-merge-right.png");

    private LayoutIcons() {}

    public static Icon getLayoutAllIcon() {
        return layoutAll;
    }

    public static Icon getLayoutLeftMergeIcon() {
        return layoutLeftMerge;
    }

    public static Icon getLayoutLeftRightAboveMergeIcon() {
        return layoutLeftRightAboveMerge;
    }

    public static Icon getLayoutRightMergeIcon() {
        return layoutRightMerge;
    }

    private static ImageIcon loadIcon(String fileName) {
        try {
            return SwingUtils.loadIcon("/images/threewaymerge/" + fileName);
        }
        catch (MissingResourceException exc) {
            // The failure is reported first, then the process exits; the return only satisfies the
            // compiler, since exit does not return.
            Preconditions.handleException(exc);
            System.exit(1);
            return null;
        }
    }
}
