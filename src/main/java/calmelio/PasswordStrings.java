/*
 * Fixed English UI strings for the password settings, the master password change dialog and its
 * two choices.
 */
package calmelio;

import java.io.File;

public class PasswordStrings {
    public static String getPasswordsLabel() {
        return "Passwords";
    }

    public static String getPasswordsTitle() {
        return "Passwords";
    }

    public static String getMasterPasswordLabel() {
        return "Master Password";
    }

    public static String getChangeMasterPasswordTitle() {
        return "Change Master Password";
    }

    public static String getChangeMasterPasswordLabel() {
        // Built from the title so the label always matches it, with MessageText appending the
        // ellipsis.
        return MessageText.appendEllipsis(getChangeMasterPasswordTitle());
    }

    public static String getChangeMasterPasswordDescription() {
        return "Change or reset the master password for the password store.";
    }

    public static String getUseMasterPasswordText() {
        return "Use following master password";
    }

    public static String getMasterPasswordHeading() {
        return "Master Password";
    }

    public static String getRetypePasswordLabel() {
        return "Retype Again";
    }

    public static String getNoMasterPasswordLabel() {
        return "Don't use a master password";
    }

    public static String getNoMasterPasswordWarning(File file) {
        // The file is inserted by string concatenation, so its toString path appears in the
        // message.
        return "Not using a master password makes your passwords and passphrases readable for everyone who has access to the password file located at " + file + ". Use this option only if you are sure that this file is safe.";
    }
}
