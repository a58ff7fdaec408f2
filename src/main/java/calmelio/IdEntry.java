/*
 * Carries one id string: format and apply pass it to the given formatter or handler, and
 * handleRequest and handleResponse write and read it under the key "id".
 */
package calmelio;

final class IdEntry implements ItemFormatter
{
    private String id;

    /**
     * Leaves id null until handleResponse fills it.
     */
    public IdEntry() {
    }

    public IdEntry(final String id) {
        this.id = id;
    }

    @Override
    public String format(final ItemFormatter2 itemFormatter2) {
        return itemFormatter2.format(this.id);
    }

    @Override
    public void apply(final AbstractCommandHandler abstractCommandHandler) {
        abstractCommandHandler.onMessage(this.id);
    }

    @Override
    public String toString() {
        return "id " + this.id;
    }

    @Override
    public void handleRequest(final SettingsWriter settingsWriter) {
        settingsWriter.putString("id", this.id);
    }

    @Override
    public void handleResponse(final PreferenceAccess preferenceAccess) throws PreferenceException {
        // The current id is the default, so a missing key keeps the existing value.
        this.id = preferenceAccess.getString("id", this.id);
    }
}
