/*
 * Static holder for a name resolver. Lookups delegate to it, so setBackend must be called first.
 */
package calmelio;

public final class SettingsRegistry2 {

	private static NameResolver backend;

	public static void setBackend(NameResolver settings) {
		SettingsRegistry2.backend = settings;
	}

	public static Logger2 getEntry(String name) {
		return SettingsRegistry2.backend.lookup(name);
	}
}
