/*
 * A SettingsElement subtype that adds no members of its own.
 */
package calmelio;

public interface SettingsSource extends SettingsElement {}
