package calmelio;

/**
 * A local folder that commands run in or read their settings from: maps paths below it to files
 * and back.
 */
public interface FileRoot extends StatusSource, FileLocator, SettingsSource {
}
