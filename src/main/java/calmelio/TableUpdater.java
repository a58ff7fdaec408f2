package calmelio;

/**
 * Helper to update a password table and its associated store.
 *
 */
public class TableUpdater
{
    /**
     * Stores a name and password table in the specified password store.
     *
     * @param store    The store to update.
     * @param table    The table with stored values.
     * @param checkBox The check box associated with the table.
     * @param provider Optional dialog for provider-specific bits.
     *
     * @throws ValidationException If the data could not be stored.
     */
    public static void save(final SettingsStore store,
                            final Table table,
                            final CheckBoxField checkBox,
                            final Provider2 provider)
        throws ValidationException
    {
        try {
            // A cancelled store write becomes a ValidationException attached to the table, so the
            // validation handler can locate and highlight it.
            store.writeValue(getName(table), checkBox.isChecked(), provider);
        }
        catch (final PasswordStoreCancelledException e) {
            throw new ValidationException(table, e.getMessage());
        }
    }

    /**
     * Loads a name and password from the specified store into the table.
     *
     * @param store    The store to read from.
     * @param table    The table to write to.
     * @param checkBox The check box indicating whether data is connected.
     * @param provider Optional dialog to ask for provider-specific bits.
     */
    public static void load(final SettingsStore store,
                            final Table table,
                            final CheckBoxField checkBox,
                            final Provider2 provider)
    {
        // The table is filled before the check box is updated, so a cancellation in fill leaves
        // the check box untouched.
        fill(table, store, provider);
        checkBox.setChecked(store.isConnected());
    }

    /**
     * Retrieves the sanitized password name from a table.
     *
     * @param table The table to read the user name from.
     *
     * @return The processed user name in the table.
     */
    public static String getName(final Table table)
    {
        return table.readProcessedText();
    }

    /**
     * Sets the values of the password table based on a store.
     *
     * @param table    The table to fill.
     * @param store    The store to fill from.
     * @param provider Optional dialog for provider-specific bits.
     */
    public static void fill(final Table table,
                            final SettingsStore store,
                            final Provider2 provider)
    {
        // Only a read-only store is actually read. Otherwise the text is cleared.
        if (!store.isReadOnly())
            table.setText(""); // wipe password for unknown entries
        else {
            try {
                table.setPassword(store.readValue(provider));
            }
            catch (final PasswordStoreCancelledException e) {
                // fill declares no checked exception, so the cancellation is rethrown wrapped in
                // MissingHeaderException.
                throw new MissingHeaderException(e);
            }
        }
    }

    /**
     * Generates a short description of the password state.
     *
     * @param store The store to check for state consistency.
     */
    public static String describeState(final SettingsStore store)
    {
        // Not read-only gives "Unknown", read-only but not connected gives "Known", and both
        // together give "Stored".
        if (!store.isReadOnly())
            return "Unknown";
        else if (!store.isConnected())
            return "Known";
        else
            return "Stored";
    }
}
