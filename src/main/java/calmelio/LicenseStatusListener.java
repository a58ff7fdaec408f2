/*
 * Reacts to license events by showing quiet information dialogs about an expired demo, expired
 * free updates or an invalid license file. Each dialog is shown against the stored
 * SelectionHandler5. The start, stop and idle events are ignored.
 */
package calmelio;

public final class LicenseStatusListener implements LicenseEvents {

    private final SelectionHandler5 owner;

    public LicenseStatusListener(final SelectionHandler5 owner) {
        this.owner = owner;
    }

    /**
     * onStart, onStop and onIdle have empty bodies, so those events produce nothing visible.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void showProfessionalDemoExpired() {
        DialogHelper.showInfoDialogQuiet("Professional Demo Expired", "Your Professional demo license has expired.",
                "To continue in Professional mode, you need to buy the Professional version.\nCalmeLio will now continue running in Foundation mode.", owner);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void showFreeUpdatesExpired() {
        DialogHelper.showInfoDialogQuiet("Free updates expired", "Your Professional license has expired for the current program version.",
                "You may use an older program version, buy an update or continue with the Foundation version.", owner);
    }

    @Override
    public void showInvalidLicense() {
        DialogHelper.showInfoDialogQuiet("Invalid License File", "Your license file is invalid.", "CalmeLio will now continue running in Foundation mode.",
                owner);
    }

    @Override
    public void onIdle() {
    }

}
