/*
 * Contract for a store of one string value, with connected and read-only state. Reads and writes
 * may throw PasswordStoreCancelledException.
 */
package calmelio;

public interface SettingsStore
{
   public boolean isConnected();
   public boolean isReadOnly();

   public String readValue(Provider2 principal) throws PasswordStoreCancelledException;
   public void writeValue(String value, boolean persistent, Provider2 prompt) throws PasswordStoreCancelledException;
}
