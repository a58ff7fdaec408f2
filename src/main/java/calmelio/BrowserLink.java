package calmelio;

/**
 * An action that opens a web page in the browser; when no browser can be started, the address is
 * shown in a warning so that the user can open it by hand.
 */
public class BrowserLink extends TimedAction2 {
    private String url;
    private final String title;
    private final SelectionHandler5 context;

    public BrowserLink(String name, String url, String title, SelectionHandler5 context) {
        // Null is refused here and in setUrl, so url is never null.
        this.url = Preconditions.checkNotNull(url);
        this.title = title;
        this.context = Preconditions.checkNotNull(context);
        setName(name);
    }

    /**
     * A link whose page is set later through setUrl; the name is the button text.
     */
    public BrowserLink(String name, String title, SelectionHandler5 context) {
        // The name stands in as the address until setUrl replaces it, so the null check passes.
        this(name, name, title, context);
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = Preconditions.checkNotNull(url);
    }

    /**
     * Opens the page; returns whether a browser was started.
     */
    protected boolean buildLogMessage() {
        if (BrowserLauncher.openUrl(url)) {
            return true;
        }
        // The address goes into the warning so the user can copy it.
        DialogHelper.showWarningDialog(title, "Could not start a web browser.",
                "Please open " + url + " yourself.", context);
        return false;
    }

    @Override
    public void run3() {
        // The result is dropped, since a failure has already been shown in the warning.
        buildLogMessage();
    }
}
