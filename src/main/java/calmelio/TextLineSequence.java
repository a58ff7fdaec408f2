/*
 * Holds two line lists as arrays together with normalized copies used for comparison; createView
 * feeds the normalized copies to a TwoSidedDiffModel and wraps it in a SequenceComparison, both
 * driven by the given CancellableAction. The label getters return the original, unnormalized
 * lines, the old side for getShortLabel and the new side for getLongLabel.
 */
package calmelio;

import java.util.List;

public final class TextLineSequence implements ContentBuilder {
   private final String[] oldLines;
   private final String[] newLines;
   private final String[] oldHashes;
   private final String[] newHashes;

   public static String normalize(String line, boolean collapseSpaces, boolean caseSensitive) {
      if (collapseSpaces) {
         line = normalizeWhitespace(line);
      }

      // When this flag is true the line is lowercased.
      if (caseSensitive) {
         line = line.toLowerCase();
      }

      return line;
   }

   public static int combineHash(char ch, int hash, boolean caseSensitive, boolean collapseBreaks) {
      // A whitespace char other than '\n' leaves the hash unchanged when the third argument is
      // true; otherwise the char, lowercased if the fourth argument is true, is folded in: hash 0
      // with 'A' and lowercasing gives 97.
      if (caseSensitive && isSignificantWhitespace(ch)) {
         return hash;
      } else {
         if (collapseBreaks) {
            ch = Character.toLowerCase(ch);
         }

         return 31 * hash + ch;
      }
   }

   public TextLineSequence(List oldDoc, List newDoc) {
      this.oldLines = (String[])oldDoc.toArray(new String[oldDoc.size()]);
      this.newLines = (String[])newDoc.toArray(new String[newDoc.size()]);
      this.oldHashes = computeHashes(this.oldLines);
      this.newHashes = computeHashes(this.newLines);
   }

   public LineSequence2 createView(CancellableAction algo) throws ProcessingException {
      TwoSidedDiffModel simpleModel = new TwoSidedDiffModel();
      simpleModel.setLines(this.oldHashes, this.newHashes, algo);
      return new SequenceComparison(simpleModel, algo);
   }

   public int getWidth() {
      return this.oldHashes.length;
   }

   public int getHeight() {
      return this.newHashes.length;
   }

   public String getShortLabel(int i) {
      return this.oldLines[i];
   }

   public String getLongLabel(int i) {
      return this.newLines[i];
   }

   /**
    * '\n' is excluded, so a line break inside a line survives normalization as a literal char.
    */
   private static boolean isSignificantWhitespace(char ch) {
      return ch != '\n' && Character.isWhitespace(ch);
   }

   private static String[] computeHashes(String[] array) {
      String[] result = new String[array.length];

      for(int i = 0; i < array.length; ++i) {
         // With both flags on, "  Foo\tBar\n" becomes " foo bar", so comparison ignores case, the
         // length of whitespace runs, trailing whitespace and the final line break.
         result[i] = normalize(array[i], true, true);
      }

      return result;
   }

   // Collapses whitespace runs into a single space and drops a trailing line break.
   private static String normalizeWhitespace(String line) {
      int lineLen = line.length() > 0 && line.charAt(line.length() - 1) == '\n' ? line.length() - 1 : line.length();
      StringBuilder str = new StringBuilder();
      boolean insertSpace = false;

      for(int i = 0; i < lineLen; ++i) {
         char ch = line.charAt(i);
         if (isSignificantWhitespace(ch)) {
            insertSpace = true;
         } else {
            if (insertSpace) {
               str.append(' ');
               insertSpace = false;
            }

            str.append(ch);
         }
      }

      return str.toString();
   }
}
