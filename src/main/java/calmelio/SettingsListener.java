package calmelio;

/**
 * Receives changes of enabled state, visibility, title and tooltip.
 */
public interface SettingsListener {
    /**
     * Gets the enabled state.
     */
    void setEnabled(boolean b);

    void setVisible(boolean b);

    void setTitle(String title);

    void setTooltip(String tip);
}
