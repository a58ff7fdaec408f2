/*
 * Supplies the English texts for the repository-profile screens and for generic dialogs, wizards
 * and column choosers. Fixed texts are returned as literals, labels marked with an ellipsis go
 * through MessageText.appendEllipsis, and generic texts are delegated to MessageText or passed
 * through Localizer. Several methods share a private base text (profileNameText, cvsLocationText,
 * manageName) or the public passwordName, so labels, titles and hints that must show the same
 * words stay in step.
 */
package calmelio;

/**
 * Texts for managing and editing repository profiles.
 */
public final class Messages
{
    /**
     * Title and name return the same text, so changing profilesName changes both.
     */
    public static String profilesTitle()
    {
        return profilesName();
    }



    public static String profilesDescription()
    {
        return "Add, remove, edit repository profiles.";
    }



    public static String profilesName()
    {
        return "Repository Profiles";
    }



    /**
     * Add, Copy and Edit get an ellipsis through appendEllipsis, while deleteLabel below returns
     * plain text.
     */
    public static String addLabel()
    {
        return MessageText.appendEllipsis("Add");
    }



    public static String copyLabel()
    {
        return MessageText.appendEllipsis("Copy");
    }



    public static String editLabel()
    {
        return MessageText.appendEllipsis("Edit");
    }



    public static String deleteLabel()
    {
        return "Delete";
    }



    /**
     * Titles of the dialog that adds or edits one item of a list.
     */
    public static String addTitle()
    {
        return "Add";
    }


    /**
     * Plain "Edit", unlike editLabel, which appends an ellipsis to the same word.
     */
    public static String editTitle()
    {
        return "Edit";
    }


    /*
     * Texts that dialogs and actions pass through Messages. The program's texts are English and
     * ship without a bundle, so a text passes through Localizer.
     */

    public static String translate(String text)
    {
        return Localizer.translate(text);
    }


    public static String get(String text)
    {
        // The only wrapper here that calls Localizer.get; the others call translate, apart from
        // toLabel, which uses translateLabel.
        return Localizer.get(text);
    }


    public static String localize(String text)
    {
        return Localizer.translate(text);
    }


    public static String getString(String text)
    {
        return Localizer.translate(text);
    }


    public static String titleOf(String text)
    {
        return Localizer.translate(text);
    }


    public static String textOf(String text)
    {
        return Localizer.translate(text);
    }


    public static String heading(String text)
    {
        return Localizer.translate(text);
    }


    public static String message(String text)
    {
        return Localizer.translate(text);
    }


    public static String toLabel(String text)
    {
        // Uses Localizer.translateLabel rather than translate, so labels can be handled apart from
        // other texts.
        return Localizer.translateLabel(text);
    }


    /**
     * The label of an action that opens a dialog: "Create Patch" becomes "Create Patch...".
     */
    public static String actionTitle(String text)
    {
        // Translation happens first and the ellipsis is appended to the translated text, so
        // translations never need to contain it.
        return MessageText.appendEllipsis(Localizer.translate(text));
    }


    /**
     * The text shown while a job runs: "Exporting" becomes "Exporting ...".
     */
    public static String progressTitle(String text)
    {
        // The progress dots are appended after translation, in the same way as actionTitle.
        return MessageText.appendProgressDots(Localizer.translate(text));
    }


    /**
     * The texts carry no mnemonic marker (Binding assigns the mnemonics), so the text is returned
     * as it is.
     */
    public static String stripMnemonic(String text)
    {
        return text;
    }


    /**
     * The headings of a two-list chooser come straight from MessageText, so they match the texts
     * used elsewhere for these lists.
     */
    public static String getAvailableTitle()
    {
        return MessageText.getAvailableLabel();
    }


    public static String getSelectedTitle()
    {
        return MessageText.getSelectedLabel();
    }


    /**
     * The placeholder in the first row of a wizard's step list; it shows no text.
     */
    public static String getEmptyLabel()
    {
        return "";
    }


    /**
     * Add and remove reuse MessageText's column labels instead of literals of their own.
     */
    public static String getAddLabel()
    {
        return MessageText.getAddColumnLabel();
    }


    public static String getRemoveLabel()
    {
        return MessageText.getRemoveColumnLabel();
    }


    public static String getBrowserTitle()
    {
        return MessageText.getColumnSelectionTitle();
    }


    public static String getOptionLabel()
    {
        return MessageText.getSetAsDefaultLabel();
    }


    public static String getMoveUp()
    {
        return MessageText.getMoveUpLabel();
    }


    public static String getMoveDown()
    {
        return MessageText.getMoveDownLabel();
    }


    public static String getWaitText()
    {
        return MessageText.getPleaseWaitMessage();
    }


    /**
     * getCancelText and cancelLabel both return MessageText.getCancel, so the two cannot drift
     * apart.
     */
    public static String getCancelText()
    {
        return MessageText.getCancel();
    }


    public static String cancelLabel()
    {
        return MessageText.getCancel();
    }


    public static String getApplyActionName()
    {
        // The button opens the profiles manager that manageHint names.
        return manageName();
    }


    public static String getDefaultTitle()
    {
        return MessageText.getSelectFileTitle();
    }


    public static String getButtonLabel()
    {
        return MessageText.getSelect();
    }



    /**
     * The ellipsis marks that this action leads to a further dialog rather than showing the
     * secrets in place.
     */
    public static String showPasswordsLabel()
    {
        return MessageText.appendEllipsis("Show Passwords and Passphrases");
    }



    public static String profileNameLabel()
    {
        return profileNameText();
    }



    public static String cvsLocationLabel()
    {
        return cvsLocationText();
    }



    public static String passwordOrPassphraseLabel()
    {
        return "Password/Passphrase";
    }



    public static String addProfileTitle()
    {
        return "Add Repository Profile";
    }



    public static String accessMethodLabel()
    {
        return "Access Method";
    }



    public static String sshPrefixHint()
    {
        return "Use :ssh:-prefix to be compatible with non-standard CVS clients";
    }



    public static String userNameLabel()
    {
        return "User Name";
    }



    public static String serverNameLabel()
    {
        return "Server Name";
    }



    public static String repositoryPathLabel()
    {
        return "Repository Path";
    }



    public static String serverPortLabel()
    {
        return "Server Port";
    }



    public static String defaultLabel()
    {
        return "Default";
    }



    public static String nonDefaultLabel()
    {
        // Passed through FormLabel.withColon, while defaultLabel above is a plain literal.
        return FormLabel.withColon("Non-Default");
    }



    public static String enterCvsLocationTitle()
    {
        // Built from enterCvsLocationLabel plus an ellipsis, so the title and the label change
        // together.
        return MessageText.appendEllipsis(enterCvsLocationLabel());
    }



    public static String verifyConnectionHint()
    {
        // Names the Next button through MessageText so the hint shows the button's own text;
        // verifyConnectionHintAlt names the OK button instead.
        return "Verify connection when pressing " + MessageText.getNext();
    }



    public static String serverNameRequiredMessage()
    {
        return "Please enter the CVS server's name or IP-address.";
    }



    public static String repositoryPathRequiredMessage()
    {
        return "Please enter the repository path.";
    }



    public static String enterCvsLocationLabel()
    {
        return "Enter CVS-Location";
    }



    public static String cvsLocationExample()
    {
        return "Example: :pserver:user@host:/repository/path";
    }



    public static String cvsLocationName()
    {
        return "CVS-Location";
    }



    public static String cvsLocationRequiredMessage()
    {
        return "Please enter the CVS-Location.";
    }



    public static String invalidCvsLocationMessage()
    {
        // Embedded newlines split the text into a headline, an empty line and two example
        // locations, the second with "#2401" after the server.
        return "The CVS-Location is invalid!\n" + "\n" + "A valid CVS-Location might look like\n"
                + ":pserver:user@server:/path\n" + "or\n" + ":pserver:user@server#2401:/path";
    }



    public static String editProfileTitle()
    {
        return "Edit Repository Profile";
    }



    public static String cvsLocationTitle()
    {
        return cvsLocationText();
    }



    public static String verifyConnectionHintAlt()
    {
        return "Verify connection when pressing " + MessageText.getOk();
    }



    public static String profileNameInUseMessage()
    {
        return "The selected name is already used for another repository profile.";
    }



    public static String verifyingConnectionLabel()
    {
        return MessageText.appendProgressDots("Verifying connection");
    }



    public static String authenticationLabel()
    {
        return "Authentication";
    }



    public static String noRepositoryLabel()
    {
        return "<No Repository Defined>";
    }



    /**
     * Alias of storePasswordOnDiskLabel, so both show the same text.
     */
    public static String storePasswordLabel()
    {
        return storePasswordOnDiskLabel();
    }



    /**
     * passwordLabel and passwordFieldLabel both return passwordName.
     */
    public static String passwordLabel()
    {
        return passwordName();
    }



    public static String passwordName()
    {
        return "Password";
    }



    public static String storePasswordOnDiskLabel()
    {
        return "Store password on disk";
    }



    public static String passwordFieldLabel()
    {
        return passwordName();
    }



    public static String privateKeyFileLabel()
    {
        return "Private Key File";
    }



    public static String passphraseLabel()
    {
        return "Passphrase";
    }



    public static String storePassphraseOnDiskLabel()
    {
        return "Store passphrase on disk";
    }



    public static String publicPrivateKeyLabel()
    {
        return "Public/Private Key";
    }



    public static String privateKeyRequiredMessage()
    {
        return "Please enter or choose the private key file.";
    }



    public static String hostKeyVerificationTitle()
    {
        return "Public Host Key Verification";
    }



    public static String fingerprintLabel()
    {
        return "Fingerprint";
    }



    /**
     * The server name is concatenated as given, so null shows as "null" inside the quotes.
     */
    public static String fingerprintQuestion(String server)
    {
        return "Is the following fingerprint for the server '" + server + "' correct?";
    }



    public static String contactAdminHint()
    {
        return "When in doubt, contact your server administrator.";
    }



    public static String knownFingerprintLabel()
    {
        return "Known Fingerprint";
    }



    public static String currentFingerprintLabel()
    {
        return "Current Fingerprint";
    }



    /**
     * The host is concatenated as given, as in fingerprintQuestion.
     */
    public static String changedFingerprintQuestion(String host)
    {
        return "Do you want to accept the changed fingerprint of host '" + host + "'?";
    }



    public static String fingerprintWarning()
    {
        return "A different fingerprint can mean a security problem with the server! If in doubt, contact your administrator.";
    }



    public static String loginLabel()
    {
        return "Login";
    }



    /**
     * cvsLocationLabel, cvsLocationTitle and this method all return cvsLocationText;
     * cvsLocationName returns an equal literal of its own and does not follow a change to
     * cvsLocationText.
     */
    public static String cvsLocationDefaultName()
    {
        return cvsLocationText();
    }



    /**
     * Private base text behind profileNameLabel.
     */
    private static String profileNameText()
    {
        return "Profile Name";
    }



    public static String useCvsLocationAsNameOption()
    {
        return "Use CVS-Location as profile name";
    }



    public static String useProfileNameOption()
    {
        return FormLabel.withColon("Use this profile name");
    }



    public static String profileNameRequiredMessage()
    {
        return "Please enter a profile name.";
    }



    /**
     * Private base text shared by three public CVS-Location methods.
     */
    private static String cvsLocationText()
    {
        return "CVS-Location";
    }



    public static String repositoryLabel()
    {
        return "Repository";
    }



    public static String repositoryProfileLabel()
    {
        return "Repository Profile";
    }



    /**
     * manageLabel, manageHint and getApplyActionName share manageName, so the hint names the
     * button with the same word that the button shows.
     */
    public static String manageLabel()
    {
        return MessageText.appendEllipsis(manageName());
    }



    public static String manageHint()
    {
        return "To create, edit or delete repository profiles, click " + manageName() + ".";
    }



    public static String chooseProfileMessage()
    {
        return "You need to choose a repository profile.";
    }



    public static String useProxyLabel()
    {
        return "Use proxy";
    }



    public static String sshTypeLabel()
    {
        return "SSH-Type to Use";
    }



    public static String preferredPublicKeyLabel()
    {
        return "Preferred Public Key";
    }



    public static String reasonLabel()
    {
        return "Reason";
    }



    /**
     * Private base word for the manage button, its hint and the apply action name.
     */
    private static String manageName()
    {
        return "Manage";
    }



    public static String acceptLabel()
    {
        return "Accept";
    }



    public static String rejectLabel()
    {
        return "Reject";
    }

}
