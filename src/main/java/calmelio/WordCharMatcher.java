/*
 * Keeps a word going only while both the previous and current characters are letters or digits;
 * "a1" joins, "a_" splits.
 */
package calmelio;

public final class WordCharMatcher extends WordSplitter2 {
    protected boolean continuesWord(char prevChar, char currChar, boolean prevWord) {
        if (!Character.isLetter(currChar) && !Character.isDigit(currChar)) {
            return false;
        }

        return Character.isLetter(prevChar) || Character.isDigit(prevChar);
    }
}
