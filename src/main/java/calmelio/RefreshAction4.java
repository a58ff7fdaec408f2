/*
 * An action, enabled from the start, that asks for confirmation in a check-box dialog built from
 * the setting and the page. It resets the resettable only when the dialog is confirmed.
 */
package calmelio;

public final class RefreshAction4 extends TimedAction2
{
    private final Resettable resettable;
    private final SelectionHandler3 setting;
    private final SelectionHandler5 context;
    private final OptionPage page;

    public RefreshAction4(OptionPage page, Resettable resettable, SelectionHandler3 setting, SelectionHandler5 context) {
        // All four arguments must be non-null.
        this.page = Checks.checkNotNull( page );
        this.resettable = Checks.checkNotNull( resettable );
        this.setting = Checks.checkNotNull( setting );
        this.context = Checks.checkNotNull( context );
        setEnabled( true );
    }

    @Override
    public void run3() {
        if(!DialogHelper.isDialogConfirmed(new ConfirmCheckboxDialog(setting, page), context))
            return;
        resettable.reset();
    }
}
