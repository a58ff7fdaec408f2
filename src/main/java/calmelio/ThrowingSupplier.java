/*
 * Supplies a Persistable, and may fail with a checked SettingsException.
 */
package calmelio;

public interface ThrowingSupplier {
   Persistable get() throws SettingsException;
}
