/*
 * Fixed set of three startup choices, each pairing a display label with an integer code that can
 * be stored and mapped back to the same instance with fromCode.
 */
package calmelio;

public final class DialogStartup
    implements Labeled {
    public static final DialogStartup doNothing = new DialogStartup("Do nothing", 0);
    public static final DialogStartup showDialog = new DialogStartup("Show \"" + WelcomeTexts.welcomeTitle() + "\"-dialog", 1);
    public static final DialogStartup openLastProject = new DialogStartup("Open last project", 2);

    /**
     * Codes 1 and 2 pick their choices; any other code, such as an unknown stored value, falls
     * back to doNothing.
     */
    public static DialogStartup fromCode(final int code) {
        if (showDialog.code == code) {
            return showDialog;
        } else if (openLastProject.code == code) {
            return openLastProject;
        }
        return doNothing;
    }

    private final String label;
    private final int code;

    private DialogStartup(final String label, final int code) {
        this.label = label;
        this.code = code;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }

    public int getCode() {
        return code;
    }
}
