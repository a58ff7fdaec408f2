/*
 * Static user-facing strings for the release command; releaseTitle passes the same Release label
 * through MessageText.appendEllipsis.
 */
package calmelio;

public final class ReleaseMessages {
   public static String releaseTitle() {
      return MessageText.appendEllipsis(releaseLabel());
   }

   public static String releaseCleanupNotice() {
      return "When no uncommitted files exist, remove the CVS controlled files and directories.";
   }

   public static String releaseConfirmation() {
      return "Do you want to release (delete) the selected local directory?";
   }

   public static String releaseLabel() {
      return "Release";
   }

   public static String releaseButtonText() {
      return "Release";
   }
}
