/*
 * Supplies the fixed strings shown by the licensing dialogs: exit choices, purchase links, the
 * restart notice and the texts for aborting an evaluation. Some strings are composed from others,
 * so the restart hint embeds a menu path and the abort warning quotes the continue label, keeping
 * button text and instructions in step.
 */
package calmelio;

/**
 * Texts used by the licensing dialogs.
 */
public final class LicenseDialogTexts
{
    public static String getExitNowText()
    {
        return "Exit Now";
    }

    public static String getExitLaterText()
    {
        return "Exit Later";
    }

    /**
     * The user id is appended as given directly after the '?', with no parameter name.
     */
    public static String getPurchaseUrl(String userId)
    {
        return "http://www.vendor.example/calmelio/purchase.html?" + userId;
    }

    /**
     * The license file goes in as a named parameter, followed by '&' and the bare user id.
     */
    public static String getPurchaseUpdateUrl(String licenseFile, String userId)
    {
        return "http://www.vendor.example/calmelio/purchase-update.html?licenseFile=" + licenseFile + '&' + userId;
    }

    public static String getRestartMessage()
    {
        return "CalmeLio has to be restarted for the license changes to take effect.";
    }

    public static String getRestartHint()
    {
        return "You can do that now or later by using " + getLicenseMenuPath() + ".";
    }

    /**
     * The button text is the abort title with its mnemonic marker stripped.
     */
    public static String getAbortEvaluationButton()
    {
        return Messages.stripMnemonic(getAbortTitle());
    }

    public static String getAbortDescription()
    {
        return "Abort the free evaluation of CalmeLio Professional and " +
            "downgrade to the free, time-unlimited, but feature-limited Foundation edition.";
    }

    public static String getAbortTitle()
    {
        return "Abort Evaluation";
    }

    public static String getAbortActionName()
    {
        return "Abort Evaluation";
    }

    public static String getContinueLabel()
    {
        return "Continue";
    }

    public static String getAbortConfirmQuestion()
    {
        return "Are you sure to abort the Evaluation of CalmeLio Professional?";
    }

    public static String getAbortWarning()
    {
        return "Aborting the evaluation of CalmeLio Professional will disable a lot of "
            + "outstanding features and switch to the time-unlimited free Foundation version.\n\n"
            + "Click '" + getContinueLabel() + "' to continue with the free evaluation.";
    }

    /**
     * Joins the project menu label and the exit label with '|' to describe the menu path.
     */
    private static String getLicenseMenuPath()
    {
        return MenuTexts.projectMenu() + '|' + MenuStrings.getExitLabel();
    }
}
