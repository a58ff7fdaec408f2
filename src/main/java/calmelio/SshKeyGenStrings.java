/*
 * Holds the fixed English labels, messages and button text of the SSH key-pair generator; each
 * method returns a literal and none passes through Localizer.
 */
package calmelio;

/**
 * Translatable strings for SshKeyGen.
 *
 */
public final class SshKeyGenStrings {

  public static String getTitle() {
    return "SSH-Key-Pair Generator";
  }

  /**
   * Says the generated key pair is meant for authenticating with an SSH2 server.
   */
  public static String getDescription() {
    return "Creates a SSH-key-pair to be used for authentication with a SSH2 server.";
  }

  public static String getFileLabel() {
    return "File";
  }

  public static String getPassphraseRetypeLabel() {
    return "Passphrase (retype)";
  }

  public static String getPassphraseLabel() {
    return "Passphrase";
  }

  public static String getGenerateButtonText() {
    return "Generate SSH-Key Pair";
  }

  public static String getFileFormatLabel() {
    return "File Format";
  }

  public static String getKeyTypeLabel() {
    return "Key-Pair Type";
  }

  /**
   * Message text asking for the file where the private key is stored.
   */
  public static String getMissingFileMessage() {
    return "Please enter a file name, where to store the private key.";
  }

  public static String getPassphraseMismatchMessage() {
    return "The passphrases do not match.";
  }



}
