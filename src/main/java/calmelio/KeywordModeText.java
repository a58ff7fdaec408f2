package calmelio;

/**
 * Utility class to get the name of the "Change Keyword Substitution Mode" action.
 */
public final class KeywordModeText {

    /**
     * Returns the caption of the "Change Keyword Substitution Mode..." menu/toolbar item.
     *
     * @return The caption.
     */
    public static String getCaption() {
        // Derived from getName, so renaming there also changes the caption.
        return MessageText.appendEllipsis(getName());
    }

    /**
     * Returns the tool tip for the "Change Keyword Substitution Mode..." menu/toolbar item.
     *
     * @return The tooltip.
     */
    public static String getTooltip() {
        // Written out separately; it does not follow getName.
        return "Change the server-stored keyword substitution mode for the selected file(s).";
    }

    /**
     * Returns the name of the "Change Keyword Substitution Mode..." menu/toolbar item.
     *
     * @return The name.
     */
    public static String getName() {
        // Shared by the caption. The tooltip must be updated by hand.
        return "Change Keyword Substitution Mode";
    }
}
