/*
 * Wraps one action key so it can be formatted, sent to a command handler as an event, and written
 * to or read from settings under the name "action".
 */
package calmelio;

final class ActionKeyHolder implements ItemFormatter {
	private StringValue key;

    public ActionKeyHolder() {
    }

    public ActionKeyHolder(StringValue key) {
        this.key = key;
    }

    @Override
    public String format(ItemFormatter2 formatter) {
        return formatter.format(key);
    }

    @Override
    public void apply(AbstractCommandHandler handler) {
        handler.onEvent(key);
    }

    @Override
    public String toString() {
        return "action " + key.toString();
    }

    @Override
    public void handleRequest(SettingsWriter writer) {
        key.writeTo("action", writer);
    }

    @Override
    public void handleResponse(PreferenceAccess access) throws PreferenceException {
        // Replaces the key with the value stored under the same "action" name that handleRequest
        // writes, so a write followed by a read returns the same key.
        key = StringValue.read("action", access);
    }
}
