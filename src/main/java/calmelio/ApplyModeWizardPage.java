/*
 * Wizard page that lets the user pick one of three line-ending styles for a PasswordStore and
 * saves the choice into it. setPatch stores the object and preselects its current style.
 * verifyLicense turns the chosen radio button into selectedMode, or refuses with a prompt.
 * requestLicense then saves that mode, reports the base directory to the listener and moves the
 * wizard back. The three buttons share one ButtonGroup, so at most one is chosen.
 */
package calmelio;

import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class ApplyModeWizardPage extends PanelBase {

    private final RadioOption modeButtonFirst;
    private final RadioOption modeButtonSecond;
    private final RadioOption modeButtonThird;
    private final JComponent contentPanel;
    private final ConfirmPage listener;
    private final SelectionHandler5 repository;
    /**
     * Set only by setPatch. requestLicense needs both this field and the selectedMode written by
     * verifyLicense.
     */
    private PasswordStore selectedPatch;
    private LineEndings selectedMode;

    public ApplyModeWizardPage(ConfirmPage listener, SelectionHandler5 modelProvider) {
        super(UserManagerText.getLineSeparatorsTitle());
        this.listener = Preconditions.checkNotNull(listener);
        repository = Preconditions.checkNotNull(modelProvider);

        ButtonGroup group = new ButtonGroup();
        modeButtonFirst = new RadioOption(LineEndings.MAC.getLabel(), group);
        modeButtonSecond = new RadioOption(LineEndings.UNIX.getLabel(), group);
        modeButtonThird = new RadioOption(LineEndings.WINDOWS.getLabel(), group);

        contentPanel = buildContent();
    }

    @Override
    public JComponent getComponent() {
        return contentPanel;
    }

    @Override
    public void verifyLicense(WizardPage page) throws ValidationException {
        // The button order matches MAC, UNIX, WINDOWS as labelled in the constructor.
        if (modeButtonFirst.isChosen()) {
            selectedMode = LineEndings.MAC;
        } else if (modeButtonSecond.isChosen()) {
            selectedMode = LineEndings.UNIX;
        } else if (modeButtonThird.isChosen()) {
            selectedMode = LineEndings.WINDOWS;
        } else {
            // When no button is chosen, the exception carries no component, and its prompt asks
            // for a choice.
            throw new ValidationException((JComponent) null, UserManagerText.getLineSeparatorPrompt());
        }
    }

    @Override
    public void requestLicense(WizardPage page) {
        try {
            selectedPatch.save(selectedMode);
        } catch (IOException e) {
            DialogHelper.showWarningDialog(getName(), e.getMessage(), null, repository);
            return;
        }
        listener.accept(selectedPatch.getBaseDir());
        page.navigateBack2();
    }

    public void setPatch(PasswordStore patch) {
        this.selectedPatch = patch;
        LineEndings store = patch.getStore();
        // A style outside the three leaves the current button choice as it is.
        if (store == LineEndings.MAC) {
            modeButtonFirst.choose();
        } else if (store == LineEndings.UNIX) {
            modeButtonSecond.choose();
        } else if (store == LineEndings.WINDOWS) {
            modeButtonThird.choose();
        }
    }

    private JComponent buildContent() {
        // The buttons are registered with the binding before the form is laid out.
        Binding state = Binding.create();
        modeButtonFirst.addTo(state);
        modeButtonSecond.addTo(state);
        modeButtonThird.addTo(state);
        state.apply();

        FormBuilder form = new FormBuilder();
        form.addColumn();
        form.addLeftMargin();
        form.addFillColumn();
        form.addRow();
        form.indexAt(10);
        form.addRow();
        form.addBottomMargin();
        form.addRow();
        form.addBottomMargin();
        form.addRow();

        JComponent description = WrappedTextArea.createWrappedLabel(
                UserManagerText.getLineSeparatorsDescription(), Fonts.getLabelFont(), 400);
        form.addField(description, 0, 0, 1, 3);
        form.addField(modeButtonFirst, 2, 0);
        form.addField(modeButtonSecond, 4, 0);
        form.addField(modeButtonThird, 6, 0);
        return form.getPanel();
    }
}
