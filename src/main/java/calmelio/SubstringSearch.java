/*
 * Refines GlobPattern so that literal matching delegates to PatternMatcher.indexOfCamelCase.
 */
package calmelio;

class SubstringSearch extends GlobPattern {
   final PatternMatcher owner;

   SubstringSearch(PatternMatcher owner, String text) {
      super(text);
      this.owner = owner;
   }

   protected int matchLiteral(String text, String other, int offset) {
      // Returns -1 when text cannot fit from offset in other: with offset 8, text length 3 and
      // other length 10, 11 > 10 fails.
      return offset + text.length() > other.length() ? -1 : PatternMatcher.indexOfCamelCase(text, other, offset);
   }

   protected int matchIndexOf(String substring, String text, int start) {
      // The last start where substring still fits: a substring of length 3 in text of length 10
      // tries starts up to 7.
      int oldStart = text.length() - substring.length();

      for(int i = start; i <= oldStart; ++i) {
         int result = this.matchLiteral(substring, text, i);
         if (result >= 0) {
            return result;
         }
      }

      return -1;
   }
}
