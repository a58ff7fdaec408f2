package calmelio;

/**
 * The requests that turn watches on or off and add or remove watchers.
 */
public final class AppIcon extends TextLine2 {
    public static final AppIcon ON = new AppIcon("watch-on");
    public static final AppIcon OFF = new AppIcon("watch-off");
    public static final AppIcon ADD = new AppIcon("watch-add");
    public static final AppIcon REMOVE = new AppIcon("watch-remove");

    /**
     * Private, so these four constants are the only requests; the string passed on is the request
     * name.
     */
    private AppIcon(String request) {
        super(request);
    }
}
