/*
 * A PreferenceException subtype built from a message alone.
 */
package calmelio;

public class SettingsException extends PreferenceException {
	public SettingsException(String message) {
		super(message);
	}
}
