/*
 * Supplies the texts, panel and callbacks for the license registration dialog. The label getters
 * return fixed strings. configure attaches a license status listener to the given policy. open
 * asks whether to exit now after registration and, if confirmed, closes every window through the
 * window manager.
 */
package calmelio;

public final class TaskFactory2 implements LabelSet
{
    private final WindowMenuManager windowManager;
    private final NameMapper panel;

    public TaskFactory2(final WindowMenuManager windowManager, final NameMapper panel) {
        // Only the window manager is null-checked; the panel may be stored as given.
        this.windowManager = Preconditions.checkNotNull(windowManager);
        this.panel = panel;
    }

    @Override
    public String getBranchLabel() {
        return "CalmeLio";
    }

    @Override
    public String getNormalLabel() {
        return "Register CalmeLio Professional/Enterprise";
    }

    @Override
    public String getDeadLabel() {
        return "To use the professional features after the evaluation period, you need to purchase a Professional license.";
    }

    @Override
    public String getSelectedLabel() {
        return "After purchase you have received an e-mail with the license file attached. Save the license file on your disk and select it below.";
    }

    @Override
    public NameMapper getPanel() {
        return this.panel;
    }

    @Override
    public void configure(final SelectionHandler5 selectionHandler5, final ActionPolicy actionPolicy) {
        // The listener wraps the given selection handler, so status changes reach it.
        actionPolicy.apply(new LicenseStatusListener(selectionHandler5));
    }

    @Override
    public void open(final String s, final SelectionHandler5 selectionHandler5) {
        // s becomes the dialog message. The handler takes part in deciding whether the answer
        // counts as confirmed, so closeAll runs only for a positive answer.
        if (DialogHelper.isDialogConfirmed(DialogHelper.showDialogWithTypeAndCheckBox(AlertPanel.question, s, LicenseDialogTexts.getRestartMessage(), LicenseDialogTexts.getRestartHint(), LicenseDialogTexts.getExitNowText(), LicenseDialogTexts.getExitLaterText(), true, null), selectionHandler5)) {
            this.windowManager.closeAll();
        }
    }
}
