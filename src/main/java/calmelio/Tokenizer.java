/*
 * Splits a non-empty string on spaces and hyphens into SymbolKey tokens, each holding the token
 * text and its start offset. It then moves the tokens whose isLetterStart is false to the end, in
 * their original order, and drops any such token equal to "AND". Subclasses supply getCount and
 * handleSeparator, and sort reorders the token list in place.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

abstract class Tokenizer {
    private final List tokens = new ArrayList(3);

    public Tokenizer(String s) {
        // An empty string would make charAt(0) fail, which is why the precondition is needed.
        Preconditions.checkTrue(s.length() > 0);

        int start = 0;

        int end = 0;
        // Example: "ab-cd ef" yields ("ab", 0), ("cd", 3), ("ef", 6). On the last character, end
        // reaches the length and falls through to emit the final token.
        do {
            if (!isSeparator(s.charAt(end))) {
                end++;
                if (end < s.length()) {
                    continue;
                }
            }

            // Adjacent or leading separators leave start equal to end, so no empty token is added.
            if (start < end) {
                String token = s.substring(start, end);
                tokens.add(new SymbolKey(token, start));
            }

            // Steps past the separator, or past the end after the final token, and begins the next
            // token there.
            end++;
            start = end;
        } while (end < s.length());

        removeConjunctions();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        for (Iterator iterator = tokens.iterator(); iterator.hasNext();) {
            SymbolKey key = (SymbolKey) iterator.next();
            if (buffer.length() > 0) {
                buffer.append(", ");
            }

            buffer.append('(').append(key).append(')');
        }

        return buffer.toString();
    }

    public final List getTokens() {
        return Collections.unmodifiableList(tokens);
    }

    public final void sort(Comparator comparator) {
        Collections.sort(tokens, comparator);
    }

    public abstract int getCount();
    public abstract void handleSeparator(char c, int i);

    private void removeConjunctions() {
        List toAdd = new ArrayList(tokens.size());

        for (Iterator iterator = tokens.iterator(); iterator.hasNext();) {
            SymbolKey key = (SymbolKey) iterator.next();
            if (!key.isLetterStart()) {
                if (isAndKeyword(key.getName())) {
                    iterator.remove();
                } else {
                    toAdd.add(key);
                    iterator.remove();
                }
            }
        }

        // Adding the collected tokens only after the loop keeps their relative order and avoids
        // changing the list while it is being iterated.
        tokens.addAll(toAdd);
    }

    private static boolean isSeparator(char c) {
        return c == ' ' || c == '-';
    }

    private boolean isAndKeyword(String s) {
        return "AND".equals(s);
    }
}
