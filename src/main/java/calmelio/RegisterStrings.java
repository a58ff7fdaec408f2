/*
 * Returns the English texts of the registration page; the Register, Purchase and Purchase Update
 * labels get an ellipsis through MessageText, and two texts insert a caller's value.
 */
package calmelio;

import java.text.MessageFormat;

/**
 * Stores the language texts for the registration page.
 */
public class RegisterStrings
{
    public static String registerButtonLabel()
    {
        return MessageText.appendEllipsis("Register");
    }



    public static String registerInstructions()
    {
        return "Enter registration data.";
    }



    public static String registerTitle()
    {
        return "Register";
    }



    public static String purchaseLabel()
    {
        return MessageText.appendEllipsis("Purchase");
    }



    public static String purchaseUpdateLabel()
    {
        return MessageText.appendEllipsis("Purchase Update");
    }



    public static String licenseFileLabel()
    {
        return "License File";
    }



    public static String registerErrorMessage()
    {
        return "An error occurred while registering the license file!";
    }



    public static String detailsMessage(String details)
    {
        // details is an argument rather than part of the pattern, so any quotes or braces in it
        // appear literally.
        return MessageFormat.format("Details: {0}", new Object[] { details });
    }



    public static String sameLicenseMessage()
    {
        // Two sentences joined by an embedded newline.
        return "You've chosen the current license file.\n" + "Please choose a different one.";
    }



    public static String registerTitleFor(String customerName)
    {
        // Plain concatenation, so a null name gives "Register null".
        return "Register " + customerName;
    }

}
