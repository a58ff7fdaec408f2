/*
 * Supplies the fixed English strings for the license viewer's title, description, heading and
 * field labels through static getters.
 */
package calmelio;

/**
 * Labels for the license viewer.
 */
public final class LicenseLabels
{
    public static String getLicenseTitle()
    {
        return "License Information";
    }

    public static String getLicenseDescription()
    {
        return "Shows information about the registered license file.";
    }

    public static String getLicenseInfoHeading()
    {
        // Returns the same text as getLicenseTitle.
        return "License Information";
    }

    public static String getLicenseAgreementLabel()
    {
        return "License Agreement";
    }

    public static String getLicenseeDetailsLabel()
    {
        return "Licensee/License Details";
    }

    public static String getFreeUpdatesLabel()
    {
        // Label for the end of the free-update period.
        return "Free Updates Until";
    }

    public static String getDemoUntilLabel()
    {
        // Label for the end of the demo period.
        return "Demo Until";
    }

    public static String getProgramVersionLabel()
    {
        return "Program Version";
    }

    public static String getEmailLabel()
    {
        return "Email";
    }

    public static String getAddressLabel()
    {
        return "Address";
    }

    public static String getNameLabel()
    {
        return "Name";
    }
}
