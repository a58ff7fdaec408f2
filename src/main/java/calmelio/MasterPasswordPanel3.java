/*
 * Panel offering a choice between protecting stored passwords with a master password and using
 * none. The two radio options share a ButtonGroup and report changes to this object through visit,
 * which enables or disables both password fields to match. doRun is the validation step. With the
 * no-master option chosen it accepts at once; otherwise it requires a password, lets the
 * PasswordStore2 unlock with it, then requires a matching retype. createPanel binds the options
 * and fields and lays them out, and getPassword hands the chosen password to callers.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class MasterPasswordPanel3 extends AbstractPanel implements Visitor
{
    private final Table passwordField;
    private final Table confirmField;
    private final RadioOption useMasterOption;
    private final RadioOption noMasterOption;
    private final PasswordStore2 passwordStore;
    private final String hint;

    public MasterPasswordPanel3(PasswordStore2 passwordStore, SelectionHandler3 handler, String hint)
    {
        super(handler);
        ButtonGroup group = new ButtonGroup();
        this.passwordStore = passwordStore;
        this.hint = hint;
        useMasterOption = new RadioOption(PasswordStrings.getUseMasterPasswordText(), group);
        passwordField = new Table(PasswordStrings.getMasterPasswordHeading());
        confirmField = new Table(PasswordStrings.getRetypePasswordLabel());
        noMasterOption = new RadioOption(PasswordStrings.getNoMasterPasswordLabel(), group);
        setTitle(PasswordStrings.getMasterPasswordLabel());
        // The use-master option is chosen before the listeners are attached. updateFieldState is
        // then called directly, so the fields start enabled to match whether or not choose
        // notified anyone.
        useMasterOption.choose();
        useMasterOption.addListener(this);
        noMasterOption.addListener(this);
        updateFieldState();
    }

    @Override
    protected void doRun() throws ValidationException
    {
        if (noMasterOption.isChosen())
        {
            // No checks required.
            return;
        }

        String password = passwordField.getTextOrNull();
        // A null result counts as nothing entered. The error points at passwordField and names the
        // no-master option as the way out.
        if (password == null)
        {
            throw new ValidationException(passwordField,
                "Please enter a master password.",
                "If you don't want to use a master password, select the option " +
                "'"+PasswordStrings.getNoMasterPasswordLabel()+"'.");
        }

        // Let the password store check the entered password.
        try
        {
            // Unlock runs before the retype checks. A password the store rejects is therefore
            // reported first, with the exception's message, even when the confirmation field is
            // still empty.
            passwordStore.unlock(password);
        }
        catch (Exception e)
        {
            throw new ValidationException(passwordField, e.getMessage());
        }

        String confirmation = confirmField.getTextOrNull();
        if (confirmation == null)
        {
            throw new ValidationException(confirmField,
                "Please retype the master password.",
                "That's to prevent typos.");
        }

        // Both values are non-null at this point. A mismatch is reported on passwordField, not
        // confirmField.
        if (!Comparisons.equal((Object)password, (Object)confirmation))
        {
            throw new ValidationException(passwordField,
                "The entered passwords do not match.",
                "Please enter the same password in both input fields.");
        }
    }

    @Override
    public void visit(ViewPanel2 vf)
    {
        // Called when either option changes. The fields follow the chosen option, and the password
        // field is marked required only in the use-master case.
        updateFieldState();
        if (useMasterOption.isChosen())
        {
            passwordField.setRequired(true);
        }
    }

    @Override
    protected JComponent createPanel()
    {
        // Options and fields are added to the binding and committed before any layout happens.
        Binding binding = Binding.create();
        useMasterOption.addTo(binding);
        noMasterOption.addTo(binding);

        passwordField.addTo(binding);
        confirmField.addTo(binding);

        binding.commit();

        // 400 is the wrap width for the heading text, the no-master warning and the optional hint;
        // the password advice below wraps at 300.
        int wrapSize = 400;
        FormBuilder fb = new FormBuilder();
        // The options' indent, the labels, the label gap and the fields; the texts span them.
        fb.addGapColumn();
            fb.addColumn();
            fb.fixedColumnAtLabelGap();
            fb.addFillColumn();
            fb.nextRow();
            fb.addVerticalGap();

            fb.nextRow();

        fb.addSeparator();
            fb.nextRow();
            fb.addVerticalGap();

                fb.nextRow();
                fb.addVerticalGap();

                fb.nextRow();
                fb.addVerticalGap();

                fb.nextRow();

        fb.addSeparator();
            fb.nextRow();
            fb.addVerticalGap();

                fb.nextRow();
                fb.addField(
                    WrappedTextArea.createLabel("Enter the master password for the encrypted password file.", Fonts.titleFont()),
                    0, 0, 1, 4);

                fb.addField(
                    WrappedTextArea.createWrappedLabel(
                        "Passwords and passphrases are stored in an encrypted file in " +
                        "your file system which is secured by a master password.",
                        Fonts.bodyFont(), wrapSize),
                    2, 0, 1, 4);

            fb.placeField(useMasterOption.getToolbar(), 4, 0, 1, 4, true, true, true, false);

                fb.addField(passwordField, 6, 1);

                fb.addField(confirmField, 8, 1);

                fb.addField(
                    WrappedTextArea.createWrappedLabel(
                        "This master password is case-sensitive and should contain lowercase " +
                        "and uppercase characters, digits and other characters. Longer passwords are " +
                        "in general more secure than shorter ones.",
                        Fonts.bodyFont(), 300),
                    10, 3);

            fb.placeField(noMasterOption.getToolbar(), 12, 0, 1, 4, true, true, true, false);

                // The warning text names the store's file, taken from passwordStore.getFile().
                fb.addField(
                    WrappedTextArea.createWrappedLabel(
                        PasswordStrings.getNoMasterPasswordWarning(passwordStore.getFile()),
                        Fonts.bodyFont(), wrapSize),
                    14, 1, 1, 3);

        // The hint is optional. When given it gets its own separator, and its label goes on the
        // row index that nextRow returns.
        if (hint != null)
        {
            fb.addSeparator();
                int row = fb.nextRow();
                fb.addField(
                    WrappedTextArea.createWrappedLabel(hint, Fonts.bodyFont(), wrapSize),
                    row, 0, 1, 4);
        }

        return fb.build();
    }

    @Override
    protected void onHide()
    {
        super.onHide();
        // After hiding, the password field is marked required whichever option is currently
        // chosen.
        passwordField.setRequired(true);
    }

    public String getPassword()
    {
        // Returns the field text when the master option is chosen and null otherwise, so null
        // tells callers that no master password is wanted.
        if (useMasterOption.isChosen())
        {
            return passwordField.getText();
        }
        else
        {
            return null;
        }
    }

    private void updateFieldState()
    {
        // The two fields are always enabled or disabled together.
        if (useMasterOption.isChosen())
        {
            passwordField.setEnabled(true);
            confirmField.setEnabled(true);
        }
        else
        {
            confirmField.setEnabled(false);
            passwordField.setEnabled(false);
        }
    }
}
