/*
 * Static accessors for the file comparator settings' labels, titles and help text. Plain literals
 * are returned as they are. The two external-tool labels go through Localizer.translate on each
 * call, so their text is whatever Localizer returns at that moment.
 */
package calmelio;

/**
 * Text for the file comparator settings; only some of it goes through Localizer.
 */
public final class Labels {
   public static String rightFileLabel() {
      return "Right File";
   }
   
   public static String leftFileLabel() {
      return "Left File";
   }
   
   public static String leftEncodingLabel() {
      return "Left Encoding";
   }

	public static String rightEncodingLabel() {
	   return "Right Encoding";
	}

   public static String externalComparatorLabel() {
      return Localizer.translate("External comparator");
   }

   public static String externalViewerLabel() {
      return Localizer.translate("External viewer (invoked for both compared files)");
   }

      public static String builtInComparatorLabel() {
            return "Built-in text file comparator";
      }

      public static String filePatternLabel() {
            return "File Pattern";
      }

      public static String filePatternHint() {
            // Hint for the pattern field; its examples use the * wildcard form.
            return "Please enter a file pattern (e.g. *.txt, *.java).";
      }

      public static String comparatorListHelp() {
         // Tells the user that comparators are tried from top to bottom and that text files with
         // no match fall back to the internal compare.
         return "When comparing files, this list is searched from top to down to find a matching comparator. If none is found, the internal file compare is used for text files.";
      }

      public static String fileComparatorsTitle() {
            return "File Comparators";
      }

      public static String leftTitleLabel() {
            return "Left Title";
      }

      public static String rightTitleLabel() {
            return "Right Title";
      }

      public static String fileLabel() {
            return "File";
      }
}
