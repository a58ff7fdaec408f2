package calmelio;

import java.util.List;

/**
 * Persisted settings of the checkout.
 */
public final class CheckoutPreferences implements Persistable {

    /** The previous checkout directories. Never {@code null}. */
    private final RecentItems directories = new RecentItems();

    /** How the CVSROOT is shown. Defaults to {@link UpdateMode#WHEN_EMPTY}. */
    private UpdateMode cvsRootDisplay = UpdateMode.WHEN_EMPTY;

    /**
     * Adds a directory to the previous checkout directories, keeping at most 5.
     * @param path the directory.
     */
    public void addDirectory(String path) {
        // The limit of 5 is passed with every addition.
        directories.add(path, 5);
    }

    /**
     * @see CheckoutPreferences#addDirectory(String)
     * @return the previous checkout directories.
     */
    public List getPreviousDirectories() {
        return directories.getItems();
    }

    /**
     * @return how the CVSROOT is shown. Never {@code null}.
     */
    public UpdateMode getCvsRootDisplay() {
        return cvsRootDisplay;
    }

    /**
     * @param showCvsroot how the CVSROOT is shown. Must not be {@code null}.
     * @see #getCvsRootDisplay()
     */
    public void setCvsRootDisplay(UpdateMode showCvsroot) {
        // Rejecting null keeps getCvsRootDisplay non-null and the value writable by handleRequest.
        Preconditions.checkNotNull(showCvsroot);

        cvsRootDisplay = showCvsroot;
    }

    // *** Serialisation *** 

    @Override
    public void handleRequest(SettingsWriter writer) throws PreferenceException {
        // The key must match the one that handleResponse reads.
        directories.writeTo("previousCheckoutDirectories", writer);

        UpdateMode.setPreference(writer, "showCvsroot", cvsRootDisplay);
    }

    @Override
    public void handleResponse(PreferenceAccess reader) throws PreferenceException {
        // Restores the directory list under the same key that handleRequest writes.
        directories.readFrom("previousCheckoutDirectories", reader);
        // the current value is the default
        cvsRootDisplay = UpdateMode.getPreference(reader, "showCvsroot", cvsRootDisplay);
    }
}
