/*
 * Holds one indexed string setting whose value is filled in lazily. Reading while no value is held
 * first asks the Applier to apply, with the current enabled flag. Writing a non-empty value
 * applies first, and then stores both the value and the isGlobal flag as enabled.
 */
package calmelio;

final class DeferredStringValue implements SettingsStore {
   private final Applier source;
   private final int index;
   private String value;
   private boolean enabled;

   public DeferredStringValue(int index, boolean enabled, Applier source) {
      this.index = index;
      this.enabled = enabled;
      this.source = source;
   }

   @Override
   public boolean isConnected() {
      return this.enabled;
   }

   @Override
   public boolean isReadOnly() {
      // Read-only as soon as any non-null value is held.
      return this.value != null;
   }

   @Override
   public String readValue(Provider2 handler) throws PasswordStoreCancelledException {
      if (this.value == null) {
         // Only the applier can fill the value, for example through setValue; if it doesn't, null
         // is returned.
         this.source.apply(this.enabled, handler);
      }

      return this.value;
   }

   @Override
   public void writeValue(String value, boolean isGlobal, Provider2 handler) throws PasswordStoreCancelledException {
      // Null or empty values skip the applier but are still stored, and isGlobal replaces the
      // enabled flag in every case.
      if (value != null && value.length() > 0) {
         this.source.apply(isGlobal, handler);
      }

      this.value = value;
      this.enabled = isGlobal;
   }

   public int getIndex() {
      return this.index;
   }

   public String getValue() {
      return this.value;
   }

   public void setValue(String value) {
      this.value = value;
   }

   public void setEnabled(boolean value) {
      this.enabled = value;
   }
}
