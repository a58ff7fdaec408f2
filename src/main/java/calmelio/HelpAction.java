package calmelio;

import java.io.InputStream;

/**
 * Displays the help in a new window.
 */
public final class HelpAction extends TimedAction2 {
    private final SelectionHandler5 errorSink;

    private final WindowSettings owner;

    /**
     * Creates a new action to display the help for <code>owner</code>.
     * @param owner The window owner of the help window. Must not be <code>null</code>.
     * @param errorSink where to report missing help files. Must not be <code>null</code>.
     */
    public HelpAction(WindowSettings owner, SelectionHandler5 errorSink) {
        this.owner = Preconditions.checkNotNull(owner);
        this.errorSink = Preconditions.checkNotNull(errorSink);
    }

    /**
     * Opens the help browser window.
     */
    @Override
    public void run3() {
        // The leading slash resolves the name from the classpath root, not from this class's
        // package.
        InputStream inputStream = getClass().getResourceAsStream("/content.xml");

        if (inputStream == null) {
            // A missing table of contents only produces a warning, and no window is opened.
            DialogHelper.showWarningDialog("CalmeLio Help", "Could not find the help files!", null, errorSink);

            return;
        }

        try {
            // Links are resolved with this class's loader, which is the same classpath the table
            // of contents came from.
            ClassLoader classloader = ClassUtils.loaderOf(getClass());
            ResourceUrlResolver resolver = new ResourceUrlResolver(classloader);
            TocReader contentReader = new TocReader(inputStream);
            HistoryViewer browser = new HistoryViewer("CalmeLio Help", contentReader, resolver, owner,
                                                      IconCache2.getInstance().getAppIcon().getImage());

            browser.show();
        } catch (ServiceException ex) {
            Preconditions.handleException(ex);
        }
    }
}
