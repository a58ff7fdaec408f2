package calmelio;

/**
 * Splits a line into identifiers of a programming language: letters and the language's extra
 * identifier characters (such as "_" or "$") are word characters.
 */
public abstract class IdentifierMatcher extends WordSplitter2 {

    private final String identifierChars;

    protected IdentifierMatcher(String identifierChars) {
        this.identifierChars = identifierChars;
    }

    /**
     * Whether curChar continues the identifier that prevChar belongs to.
     */
    protected abstract boolean matches(char prevChar, char curChar, boolean atBoundary);

    @Override
    protected final boolean continuesWord(char prevChar, char currChar, boolean prevWord) {
        // atBoundary is true when the previous character was not part of a word.
        return matches(prevChar, currChar, !prevWord);
    }

    protected final boolean isWordChar(char c) {
        // Letters of any script count; digits are not word characters here and are tested by
        // isDigitChar.
        return Character.isLetter(c) || identifierChars.indexOf(c) >= 0;
    }

    protected final boolean isDigitChar(char c) {
        return Character.isDigit(c);
    }
}
