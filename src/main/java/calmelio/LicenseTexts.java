/*
 * Supplies the English texts for the license setup dialogs, inserting the application name or
 * license server where a message needs it.
 */
package calmelio;

public final class LicenseTexts {
  public static String licenseAgreementTitle() {
    return "License Agreement";
  }

  public static String agreeText() {
    return "I understand and agree to all terms and conditions of this agreement";
  }

  public static String exitLabel() {
    return "Exit";
  }

  /**
   * Two newline characters put a blank line between the greeting and the instruction.
   */
  public static String welcomeMessage(String appName) {
    return "Welcome to " + appName + "!\n\nPlease read the following license agreement carefully.";
  }

  public static String licenseFileLabel() {
    return "License File";
  }

  public static String editionLabel() {
    return "Program Edition";
  }

  /**
   * The 31-day length is fixed in this text and not computed.
   */
  public static String freeEditionDescription() {
    return "Free Professional edition, for 31 days";
  }

  public static String registeredEditionDescription() {
    return "Registered Professional or Enterprise edition";
  }

  public static String chooseEditionPrompt(String appName) {
    return "Choose the " + appName + " edition you want to use.";
  }

  /**
   * Each server-related message inserts the license server text by plain concatenation, unchanged.
   */
  public static String timeoutMessage(String licenseServer) {
    return "Connection to " + licenseServer + " has timed out.";
  }

  public static String requestFailedMessage(String licenseServer) {
    return "A problem has occurred while trying to request the license key from " + licenseServer + ".";
  }

  public static String licenseTitle() {
    return "License";
  }

  /**
   * Quotes registeredEditionDescription() so the quoted name stays identical to the text that
   * method returns.
   */
  public static String manualRequestMessage(String licenseServer) {
    return "Alternatively you can manually request a license from " + licenseServer + " and use this license file with '"
        + registeredEditionDescription() + "'.";
  }

  public static String openBrowserLabel() {
    return "Open Browser";
  }

  public static String firewallHintMessage(String licenseServer) {
    return "Please make sure that no firewall is blocking the request and try again. If it still fails, please try to manually request a license from "
        + licenseServer + ".";
  }

  public static String retryLabel() {
    return "Retry";
  }

  public static String useFoundationLabel() {
    return "Use Foundation Edition";
  }

  public static String requestingKeyMessage(String licenseServer) {
    return "Requesting license key from " + licenseServer + ".";
  }

  /**
   * The error text fills the {0} placeholder through MessageFormatter instead of the plain
   * concatenation the other messages use.
   */
  public static String copyErrorMessage(String error) {
    String pattern = "An error occurred while copying the license file!\n\nDetails: {0}";
    return MessageFormatter.format(pattern, error);
  }

  public static String setUpTitle(String appName) {
    return "Set Up " + appName;
  }
}
