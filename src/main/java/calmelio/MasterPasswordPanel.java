/*
 * Shows a password field for the master password and refuses the input until the checker accepts
 * it. doRun rejects a missing entry first and then a wrong one, each with a ValidationException
 * tied to the field; getPassword reads the same field again afterwards.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * Asks for the master password that unlocks the password file; the checker decides whether it is
 * right.
 */
final class MasterPasswordPanel extends AbstractPanel
{
    private final PasswordChecker checker;
    private final Table passwordField;

    public MasterPasswordPanel(PasswordChecker checker, SelectionHandler3 handler)
    {
        super(handler);
        this.checker = checker;
        passwordField = new Table(PasswordStrings.getMasterPasswordHeading());
        setTitle(PasswordStrings.getMasterPasswordLabel());
    }

    @Override
    protected void doRun() throws ValidationException
    {
        // A null from getTextOrNull counts as no entry and gets its own message before the checker
        // is asked.
        String password = passwordField.getTextOrNull();
        if (password == null)
        {
            throw new ValidationException(passwordField, "Please enter the master password.");
        }
        // checkPassword returns a Boolean; a null result would throw when it is unboxed here.
        if (!checker.checkPassword(password).booleanValue())
        {
            throw new ValidationException(passwordField,
                "The entered master password is not correct.",
                "Please enter the master password that protects the password file.");
        }
    }

    @Override
    protected JComponent createPanel()
    {
        Binding binding = Binding.create();
        passwordField.addTo(binding);
        binding.commit();

        FormBuilder fb = new FormBuilder();
        fb.fixedColumnStart();
        fb.fixedColumnStart();
        fb.fixedColumnAtLabelGap();
        fb.growColumnStart();
        fb.leadingIndex();
        fb.indexAtRowGap();
        fb.leadingIndex();
        fb.addField(
            WrappedTextArea.createLabel("Enter the master password for the encrypted password file.", Fonts.titleFont()),
            0, 0, 1, 4);
        fb.addField(passwordField, 2, 1);
        return fb.build();
    }

    /**
     * Returns the entered master password.
     */
    public String getPassword()
    {
        // Meant to be read once doRun has passed, when the checker has accepted this text.
        return passwordField.getTextOrNull();
    }
}
