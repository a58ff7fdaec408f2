package calmelio;

import javax.swing.KeyStroke;

/**
 * One stored keyboard shortcut: an action id and its key stroke, which may be null for an action
 * whose default shortcut was removed.
 */
final class AcceleratorEntry implements Persistable {

    private StringValue key;
    private KeyStroke stroke;

    /**
     * Used when the entry is read back through handleResponse.
     */
    AcceleratorEntry() {
    }

    AcceleratorEntry(StringValue key, KeyStroke stroke) {
        this.key = key;
        this.stroke = stroke;
    }

    public StringValue getKey() {
        return key;
    }

    public KeyStroke getStroke() {
        return stroke;
    }

    @Override
    public void handleRequest(SettingsWriter writer) throws PreferenceException {
        key.writeTo("id", writer);
        // A removed shortcut is written as a null string and reads back as a null stroke.
        writer.putString("keystroke", stroke != null ? stroke.toString() : null);
    }

    @Override
    public void handleResponse(PreferenceAccess reader) throws PreferenceException {
        key = StringValue.read("id", reader);
        String text = reader.getString("keystroke", (String) null);
        // KeyStroke.getKeyStroke returns null for text it cannot parse, so such text also gives no
        // shortcut.
        stroke = text != null ? KeyStroke.getKeyStroke(text) : null;
    }
}
