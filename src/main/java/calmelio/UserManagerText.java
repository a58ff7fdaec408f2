package calmelio;

/**
 * Provides texts displayed by the user/password manager.
 */
public final class UserManagerText {

	/**
	 * Returns the title of the whole user/password manager process.
	 * 
	 * @return See above.
	 */
	public static String getTitle() {
		// Returns the same text as the main dialog title.
		return getManagerTitle();
	}

	/**
	 * Returns the text describing the manager in general.
	 * 
	 * @return See above.
	 */
	public static String getManagerDescription() {
		// All texts are fixed English strings, and the NON-NLS markers exclude them from
		// externalization.
		return "Lets you edit the users/passwords in the repository."; //$NON-NLS-1$
	}

	/**
	 * Returns the title displayed in the user/password manager main dialog.
	 * 
	 * @return See above.
	 */
	public static String getManagerTitle() {
		return "User/Password Manager"; //$NON-NLS-1$
	}

	/**
	 * Returns the title of the dialog used for choosing the repository.
	 * 
	 * @return See above.
	 */
	public static String getRepositoryChooserTitle() {
		return "Choose Repository"; //$NON-NLS-1$
	}

	/**
	 * Returns the prompt text in the page used for choosing the repository.
	 * 
	 * @return See above.
	 */
	public static String getRepositoryChooserPrompt() {
		return "Please select the repository, where you want to add/edit or remove users."; //$NON-NLS-1$
	}

	/**
	 * Returns the label for the root of the repository's local side.
	 * 
	 * @return See above.
	 */
	public static String getLocalRootLabel() {
		return "Local Repository Path"; //$NON-NLS-1$
	}

	/**
	 * Returns a text prompting the user to enter the local root of the
	 * repository.
	 * 
	 * @return See above.
	 */
	public static String getLocalRootPrompt() {
		return "Please enter or choose the local root directory of the repository."; //$NON-NLS-1$
	}

	/**
	 * Returns a message indicating that the user-selected local repository
	 * isn't valid.
	 * 
	 * @return See above.
	 */
	public static String getInvalidLocalRootMessage() {
		return "The repository's local directory is invalid!"; //$NON-NLS-1$
	}

	/**
	 * Returns the title of the user/password dialog part used for adding,
	 * editing and removing users.
	 * 
	 * @return See above.
	 */
	public static String getEditUsersTitle() {
		return "Edit Users"; //$NON-NLS-1$
	}

	/**
	 * Returns a short description of the user/password dialog part used for
	 * adding, editing and removing users.
	 * 
	 * @return See above.
	 */
	public static String getEditUsersDescription() {
		return "Add, edit or remove users to/from this repository."; //$NON-NLS-1$
	}

	/**
	 * Returns the label for the system user column in the edit users dialog.
	 * 
	 * @return See above.
	 */
	public static String getSystemUserLabel() {
		return "System User"; //$NON-NLS-1$
	}

	/**
	 * Returns the label for the encrypted password column in the edit users
	 * dialog.
	 * 
	 * @return See above.
	 */
	public static String getEncryptedPasswordLabel() {
		return "Encrypted Password"; //$NON-NLS-1$
	}

	/**
	 * Returns the label for the user name column in the edit users dialog.
	 * 
	 * @return See above.
	 */
	public static String getUserNameLabel() {
		// Shares its text with getUserNameText so both stay the same.
		return UserManagerText.getUserNameText();
	}

	/**
	 * Returns the same text that {@link #getUserNameLabel()} returns.
	 * 
	 * @return See above.
	 * 
	 * @see #getUserNameLabel()
	 */
	public static String getUserNameText() {
		return "User Name"; //$NON-NLS-1$
	}

	/**
	 * Returns the label for the password column in the edit users dialog.
	 * 
	 * @return See above.
	 */
	public static String getPasswordLabel() {
		return "Password"; //$NON-NLS-1$
	}

	/**
	 * Returns the label for the retyped password used in the edit users
	 * dialog.
	 * 
	 * @return See above.
	 */
	public static String getRetypePasswordLabel() {
		return "Password (retype)"; //$NON-NLS-1$
	}

	/**
	 * Returns the label for the optional system user column.
	 * 
	 * @return See above.
	 */
	public static String getOptionalSystemUserLabel() {
		return "System User (optional)"; //$NON-NLS-1$
	}

	/**
	 * Returns a message indicating that the user name must not be empty.
	 * 
	 * @return See above.
	 */
	public static String getEnterUserNamePrompt() {
		return "Please enter a user name."; //$NON-NLS-1$
	}

	/**
	 * Returns a message indicating that a user already exists.
	 * 
	 * @param userName
	 *            The existing user's name.
	 * 
	 * @return See above.
	 */
	public static String getUserExistsMessage(String userName) {
		// The name is inserted as given; the newline splits the message into two lines.
		return "The user '" + userName + "' already exists.\nPlease enter a different one."; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Returns a message indicating that the typed passwords don't match.
	 * 
	 * @return See above.
	 */
	public static String getPasswordMismatchMessage() {
		return "The two passwords do not match. Please retype both again."; //$NON-NLS-1$
	}

	/**
	 * Returns the label for the line separator page in the user manager.
	 * 
	 * @return See above.
	 */
	public static String getLineSeparatorsTitle() {
		return "Line Separators"; //$NON-NLS-1$
	}

	/**
	 * Returns the description of the line separators page in the user manager.
	 * 
	 * @return See above.
	 */
	public static String getLineSeparatorsDescription() {
		// The save button label is taken from SaveStrings, so this text follows any change to that
		// label.
		return "Select the line separators to use in the password file. The choice depends on what OS the CVS server is hosted.\nClick " //$NON-NLS-1$
				+ SaveStrings.getSaveName() + " to store your changes on disk."; //$NON-NLS-1$
	}

	/**
	 * Returns a message describing the line separator selection options.
	 * 
	 * @return See above.
	 */
	public static String getLineSeparatorPrompt() {
		return "Please select the line separator to use in the password file."; //$NON-NLS-1$
	}
}
