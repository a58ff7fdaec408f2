/*
 * Accepts a character pair only when both are word or digit characters. At line start that
 * suffices; elsewhere the second must be a word character, so ('a', '1') matches only with
 * startLine.
 */
package calmelio;

public final class LetterPairMatcher extends IdentifierMatcher {

    public LetterPairMatcher(String languageId) {
        super(languageId);
    }

    @Override
    protected boolean matches(char first, char second, boolean startLine) {
        if (!isWordChar(first) && !isDigitChar(first)) {
            return false;
        }
        if (!isWordChar(second) && !isDigitChar(second)) {
            return false;
        }
        if (startLine) {
            return true;
        }
        return isWordChar(second);
    }
}
