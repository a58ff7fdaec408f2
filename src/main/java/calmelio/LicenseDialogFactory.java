/*
 * Builds a read-only, scrollable view of the bundled license.html page at a preferred size of 450
 * by 200, or returns null when the resource is missing or cannot be loaded.
 */
package calmelio;

import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

public final class LicenseDialogFactory {
    public static FocuslessScrollPane createLicenseView() {
        URL resource = LicenseInfo.class.getResource("/license.html");
        if (resource == null) {
            return null;
        }
        try {
            JEditorPane jEditorPane = new JEditorPane();
            jEditorPane.setEditable(false);
            if (SwingUtilities.isEventDispatchThread()) {
                jEditorPane.setPage(resource);
            } else {
                // off the EDT, wait until the page has been loaded
                Latch latch = new Latch(false);
                // The listener gets the latch for the page property change, which the wait below
                // depends on.
                jEditorPane.addPropertyChangeListener("page", new OwnerRefreshListener(latch));
                jEditorPane.setPage(resource);
                // Blocks until the latch is released; no timeout is set here.
                latch.await();
            }
            return FocuslessScrollPane.create(jEditorPane, new Dimension(450, 200));
        } catch (IOException e) {
            // A read failure from setPage gives null, just as a missing resource does.
            return null;
        }
    }
}
