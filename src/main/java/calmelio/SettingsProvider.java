package calmelio;

import java.util.Map;

/**
 * The type mapping of one settings file: class to type key, type key to creator, and extras.
 */
public interface SettingsProvider extends ObjectIdRegistry, EmptyMarker2 {

	Map getSettings();

	Map getDefaults();

	Map getOverrides();
}
