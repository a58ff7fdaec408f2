package calmelio;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Listens to changes in a <code>JTree</code> and displays the URL
 * associated with the selected element.
 */
final class TreeSelectionUrlListener implements TreeSelectionListener {
    /** The browser to load URLs into. */
    private final HelpNavigator urlConsumer;

    /** Resolves the links of the help tree nodes. */
    private final ResourceUrlResolver urlResolver;

    /**
     * @param urlConsumer Where to display the URLs in. Must not be <code>null</code>.
     * @param urlResolver the resolver for the links. Must not be <code>null</code>.
     */
    public TreeSelectionUrlListener(HelpNavigator urlConsumer, ResourceUrlResolver urlResolver) {
        Preconditions.checkNotNull(urlConsumer);
        Preconditions.checkNotNull(urlResolver);

        this.urlConsumer = urlConsumer;
        this.urlResolver = urlResolver;
    }

    /**
     * Displays the selected value.
     */
    @Override
    public void valueChanged(TreeSelectionEvent e) {
        TreePath activeChild = e.getNewLeadSelectionPath();

        // Null when the selection is cleared; nothing is opened then.
        if (activeChild == null) {
            return;
        }

        // Every node in the tree must be a TocItem, or this cast fails.
        TocItem node = (TocItem)activeChild.getLastPathComponent();
        String urlCode = node.getUrlString();

        // A node without a link opens nothing.
        if (urlCode != null && urlResolver != null) {
            try {
                URL actual = urlResolver.resolve(urlCode);

                urlConsumer.open(actual);
            } catch (MalformedURLException ex) {
                // An unresolvable link is reported, and the displayed page stays unchanged.
                Preconditions.handleException(ex);
            }
        }
    }
}
