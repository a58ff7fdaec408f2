/*
 * Exception for a credential problem that can name the input it concerns: the key file, passphrase
 * or password option. The one-argument constructor leaves that option null.
 */
package calmelio;

public final class CredentialException extends BaseException {
   public static final Option KEY_FILE_OPTION = new Option("PRIVATE_KEY_FILE");
   public static final Option PASSPHRASE_OPTION = new Option("PASSPHRASE");
   public static final Option PASSWORD_OPTION = new Option("PASSWORD");

   private final Option option;

   public CredentialException(String message) {
      this(message, null);
   }

   public CredentialException(String message, Option option) {
      super(message);
      this.option = option;
   }

   public Option getOption() {
      return option;
   }
}
