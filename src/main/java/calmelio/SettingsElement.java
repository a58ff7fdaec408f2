package calmelio;

/**
 * Marks a part of the settings.
 */
public interface SettingsElement {
}
