/*
 * Formats values as server host names for its ComparatorAdapter base and keeps a reference to its
 * owning SettingsPanel.
 */
package calmelio;

class OwnedLabelProvider2 extends ComparatorAdapter {
    final SettingsPanel owner;

    OwnedLabelProvider2(SettingsPanel owner, String prefix) {
        super(prefix);
        this.owner = owner;
    }

    protected String labelOf(ServerEntry server) {
        return server.getHostName();
    }

    @Override
    protected String formatValue(Object value) {
        // Every value must be a ServerEntry; any other type fails the cast.
        return this.labelOf((ServerEntry)value);
    }
}
