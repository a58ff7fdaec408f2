package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a line into tokens for the change detection within lines: a character either continues
 * the current token or starts a new one, as the subclass decides. The indices hold the start of
 * each token and, as the last entry, the length of the line.
 */
public abstract class WordSplitter2 implements NameLookup2 {

    /**
     * Whether currChar continues the token that prevChar belongs to; prevWord tells whether that
     * token already holds more than one character.
     */
    protected abstract boolean continuesWord(char prevChar, char currChar, boolean prevWord);

    @Override
    public NamesAndIndices lookup(String line) {
        List names = new ArrayList();
        List starts = new ArrayList();
        int start = 0;
        // i runs up to line.length() inclusive, so the last token is closed at the end of the
        // line. An empty line gives no tokens and the indices {0}.
        for (int i = 1; i <= line.length(); i++) {
            // i - start > 1 tells continuesWord whether the current token already spans two or
            // more characters. If the subclass breaks between letters and spaces, "ab cd" gives
            // ab, " ", cd and the indices {0, 2, 3, 5}.
            if (i == line.length() || !continuesWord(line.charAt(i - 1), line.charAt(i), i - start > 1)) {
                names.add(line.substring(start, i));
                starts.add(Integer.valueOf(start));
                start = i;
            }
        }
        int[] indices = new int[starts.size() + 1];
        for (int i = 0; i < starts.size(); i++) {
            indices[i] = ((Integer) starts.get(i)).intValue();
        }
        // The closing entry lets token k end at indices[k + 1].
        indices[starts.size()] = line.length();
        return new NamesAndIndices((String[]) names.toArray(new String[names.size()]), indices);
    }
}
