package calmelio;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Shows a dialog for changing or setting the master password.
 */
final class MasterPasswordDialog extends AbstractPanel implements Visitor {

	/**
	 * My button to change the master password.
	 */
	private final RadioOption changePasswordButton;

	/**
	 * The editor for the current master password.
	 */
	private final Table currentPassword;

	/**
	 * My button to set a new master password.
	 */
	private final RadioOption setNewButton;

	/**
	 * The editor for the new master password.
	 */
	private final Table newPassword;
	
	/**
	 * The editor for the retyped new master password.
	 */
	private final Table retypePassword;

	/**
	 * The password store i need to access.
	 */
	private final PasswordStore2 passwordStore;

	/**
	 * The label in case of a warning if a new password will be set.
	 */
	private final JComponent warningLabel;

	/**
	 * The cached state of the password store.
	 */
	private Boolean hasMasterPassword;

	/**
	 * The only constructor for this class.
	 * 
	 * @param sh	passed to the super class.
	 * @param store	the store owning the passwords.
	 */
	public MasterPasswordDialog(SelectionHandler3 sh, PasswordStore2 store) {
		super(sh);
		passwordStore = store;

		ButtonGroup bg = new ButtonGroup();
		changePasswordButton =
			new RadioOption("Change master password", bg);
		setNewButton = new RadioOption("Set new master password", bg);
		currentPassword =
			new Table("Current Master Password");
		newPassword = new Table("New Master Password");
		retypePassword = new Table("Retype New Master Password");
		warningLabel = WrappedTextArea.createWrappedLabel(
			"When setting a new master password, all stored passwords and "
				+ "passphrases will be lost and need to be re-entered when "
				+ "required!",
			Fonts.getBodyFont(),
			400);
		// Starts disabled; updateFieldStates enables it only while a new password is being set.
		warningLabel.setEnabled(false);

		setTitle(
			PasswordStrings.getChangeMasterPasswordTitle());

		changePasswordButton.addListener(this);
		setNewButton.addListener(this);
	}

	/**
	 * Validates the entered passwords.
	 *
	 * @throws ValidationException
	 *             iff the current password does not match, the new password
	 *             is rejected or the retyped new password differs.
	 */
	@Override
	protected void doRun() throws ValidationException {
		// The current password is checked only when changing it; setting a new one skips this.
		if (changePasswordButton.isChosen()) {
			// test old password
			String value = currentPassword.getTextOrNull();
			boolean match = false;
			try {
				// Any failure during the check is reported as a wrong current password, with its
				// message as detail.
				match = passwordStore.verifyPassword(value);
			} catch (Exception e) {
				throw new ValidationException(
					currentPassword,
					"Please enter the correct current master password.",
					e.getMessage());
			}
			if (!match) {
				throw new ValidationException(
					currentPassword,
					"Please enter the correct current master password.",
					"The entered current password did not match.");
			}
		}

		// confirm new password
		String one = newPassword.getTextOrNull();
		String two = retypePassword.getTextOrNull();
		
		try {
			// unlock serves as the check on the new password; whatever it throws becomes the error
			// on that field.
			passwordStore.unlock(one); // validate the new password
		} catch (Exception e) {
			throw new ValidationException(newPassword,
				e.getMessage());
		}
		
		// Compared only after the new password has passed the check above.
		if (two == null || !two.equals(one)) {
			// Clears errors on both fields before reporting the mismatch on the new password
			// field.
			newPassword.setErrorMessage(null);
			retypePassword.setErrorMessage(null);
			throw new ValidationException(
				newPassword,
				"Please retype the new password two times.",
				"The entered new passwords did not match.");
		}
	}
	
	@Override
	public void visit(ViewPanel2 panel) {
		updateFieldStates();
	}

	@Override
	protected JComponent createPanel() {
		FormBuilder form = new FormBuilder();
		form.addColumn();
		form.startIndent();
		form.addFillColumn();
		form.nextRow();
		form.smallGap();
		form.nextRow();
		form.addField(this.newPassword, 0, 0);
		form.addField(this.retypePassword, 2, 0);

		FormBuilder form2 = new FormBuilder();
		form2.addGapColumn();
		form2.addColumn();
		form2.startIndent();
		form2.addFillColumn();
		form2.nextRow();
		form2.smallGap();
		form2.nextRow();
		form2.largeGap();
		form2.nextRow();
		form2.smallGap();
		form2.nextRow();
		form2.largeGap();
		form2.nextRow();
		form2.addField(
			this.changePasswordButton.getComponent(),
			0,
			0,
			1,
			4,
			true,
			true,
			true,
			false);
		form2.addField(this.currentPassword, 2, 1);
		form2.addField(
			this.setNewButton.getComponent(),
			4,
			0,
			1,
			4,
			true,
			true,
			true,
			false);
		form2.addField(this.warningLabel, 6, 1, 1, 3);
		form2.addField(form.build(), 8, 0, 1, 4);
		return form2.build();
	}

	@Override
	protected void onShow() {
		super.onShow();

		// Each time the dialog is shown, the change option is chosen again.
		changePasswordButton.choose();
		updateFieldStates();
		// Focus goes to the current password field when it is enabled, otherwise to the new
		// password field.
		if (currentPassword.isEnabled())
			currentPassword.setHighlighted(true);
		else newPassword.setHighlighted(true);
	}

	/**
	 * Returns the current password.
	 * 
	 * @return the current password or <code>null</code> if a new
	 *         password is set instead of changing it.
	 */
	public String getCurrentPassword() {
		return changePasswordButton.isChosen()
			? this.currentPassword.getTextOrNull()
			: null;
	}

	/**
	 * Returns the new master password.
	 * 
	 * @return the new password the user chose.
	 */
	public String getNewPassword() {
		return newPassword.getTextOrNull();
	}

	private void updateFieldStates() {
		// The store is queried once and the answer cached for the life of the dialog.
		if (hasMasterPassword == null) {
			try {
				hasMasterPassword = Boolean.valueOf(passwordStore.isPasswordSet());
			} catch (IOException e) {
				// When the store cannot be read, a password is taken to exist, so the current
				// password field stays enabled when changing.
				hasMasterPassword = Boolean.TRUE;
			} catch (GeneralSecurityException e) {
				hasMasterPassword = Boolean.TRUE;
			}
		}
		boolean changePassword = changePasswordButton.isChosen();
		currentPassword.setEnabled(
			changePassword && hasMasterPassword.booleanValue());
		// The warning is enabled only while setting a new password, since that discards the stored
		// passwords.
		warningLabel.setEnabled(!changePassword);
	}
}
