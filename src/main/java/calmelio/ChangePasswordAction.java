/*
 * Lets the user set or change the master password of a PasswordStore2 and reports each outcome in
 * an info dialog. run3 stops early with a notice when the store has no data; otherwise it shows a
 * MasterPasswordDialog through the parent host and reads both passwords from it. A null current
 * password leads to setPassword, reported as a reset, and any other value leads to changePassword,
 * reported as a change.
 */
package calmelio;

/**
 * Action which changes or resets the master password.
 * 
 */
final class ChangePasswordAction extends TimedAction2 {

  private final PasswordStore2 passwordStore;
  private final SelectionHandler5   parent;
  private final SelectionHandler3   dialogFactory;

  /**
   * Creates a new action to change master password settings.
   * 
   * @param store the store to modify
   * @param factory a dialog factory
   * @param parent a dialog host
   */
  public ChangePasswordAction(PasswordStore2 store, SelectionHandler3 factory, SelectionHandler5 parent) {
    this.passwordStore = Preconditions.checkNotNull(store);
    this.dialogFactory = Preconditions.checkNotNull(factory);
    this.parent = Preconditions.checkNotNull(parent);

    setName(PasswordStrings.getChangeMasterPasswordLabel());
    setDescription(PasswordStrings.getChangeMasterPasswordDescription());
  }

  @Override
  public  void run3() {
    if (!passwordStore.hasData()) {
      DialogHelper.showInfoDialogQuiet(PasswordStrings.getChangeMasterPasswordTitle(),
          "No password has been set yet.", null, parent);
      return;
    }


    MasterPasswordDialog dialog = new MasterPasswordDialog(dialogFactory, passwordStore);
    int result = parent.showDialog(dialog);

    // Any dialog result other than 2 ends the action without touching the store.
    if (result != 2) {
      return;
    }

    String oldPassword = dialog.getCurrentPassword();
    String newPassword = dialog.getNewPassword();

    try {
      if(oldPassword == null){
        passwordStore.setPassword(newPassword);
      } else {
        passwordStore.changePassword(oldPassword, newPassword);
      }
    } catch (Exception ex) {
      // An exception from either store call is shown with its message, and the success notice is
      // then skipped.
      DialogHelper.showInfoDialog(PasswordStrings.getChangeMasterPasswordTitle(), ex.getMessage(),
          null, parent);
      return;
    }
    if (oldPassword != null) {
      DialogHelper.showInfoDialogQuiet(PasswordStrings.getChangeMasterPasswordTitle(),
          "The master password has successfully been changed.", null, parent);
    }
    else
    {
      DialogHelper.showInfoDialogQuiet(PasswordStrings.getChangeMasterPasswordTitle(),
          "The master password has successfully been reset.", null, parent);
    }
  }
}
