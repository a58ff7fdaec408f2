/*
 * Holds the tag browser's recursive icon, loaded once at class initialization from the
 * /images/vcs/tagbrowser/ resources.
 */
package calmelio;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class TagBrowserIcons {
    private static final Icon recursiveIcon = loadIcon("recursive.png");

    public static Icon getRecursiveIcon() {
        return recursiveIcon;
    }

    private static ImageIcon loadIcon(String resource) {
        try {
            return SwingUtils.loadIcon("/images/vcs/tagbrowser/" + resource);
        } catch (MissingResourceException ex) {
            // A missing resource is passed to the handler and then ends the process with status 1;
            // the null return is never reached.
            Preconditions.handleException(ex);
            System.exit(1);
            return null;
        }
    }
}
