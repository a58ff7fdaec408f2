/*
 * Table column, titled with the password label, that shows a connection method's stored password.
 * A store that is not read-only yields null. A read-only store shows the mask unless raw mode is
 * on, in which case the stored value is read and a PasswordStoreCancelledException becomes
 * UnknownTokenException.
 */
package calmelio;

final class ColumnFormatter extends ComparatorAdapter {
    /** Shown for a stored password while the passwords are hidden. */
    private static final String PASSWORD_MASK = "********";

    private final int columnIndex;
    private boolean rawMode;

    public ColumnFormatter(int columnIndex) {
        super(Messages.passwordName());
        this.columnIndex = columnIndex;
    }

    protected String formatCell(TreeNode2 method) {
        SettingsStore store = extractValue(method);
        Preconditions.checkNotNull(store);
        if (!store.isReadOnly()) {
            return null;
        } else if (this.rawMode) {
            try {
                return store.readValue(null);
            } catch (PasswordStoreCancelledException e) {
                throw new UnknownTokenException();
            }
        } else {
            return PASSWORD_MASK;
        }
    }

    public int getColumnIndex() {
        return this.columnIndex;
    }

    public void setRawMode(boolean rawMode) {
        this.rawMode = rawMode;
    }

    public boolean isRawMode() {
        return this.rawMode;
    }

    /**
     * Only three node types carry a store; any other type gives null here, which formatCell's
     * checkNotNull then rejects.
     */
    private static SettingsStore extractValue(TreeNode2 method) {
        if (method instanceof ExternalConnectionMethod) {
            return ((ExternalConnectionMethod)method).getPassword();
        } else if (method instanceof PServerMethod) {
            return ((PServerMethod)method).getPasswordStore();
        } else {
            return method instanceof SServerProtocol ? ((SServerProtocol)method).getCredentials() : null;
        }
    }

    @Override
    protected String formatValue(Object value) {
        return this.formatCell((TreeNode2)value);
    }
}
