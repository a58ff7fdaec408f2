package calmelio;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Supports matching a string against a glob type pattern.
 *
 * <ol>
 * <li> * - matches an arbitrary number of characters.
 * <li> ? - matches exactly one character.
 * <li> Non-special characters must match exactly.
 * </ol>
 *
 */
public class GlobPattern implements PatternMatcher2
{
    /**
     * Creates a pattern that can be matched against sequences of characters
     * or strings.
     *
     * @param pattern The glob pattern.
     */
    public GlobPattern(final String pattern)
    {
        Checks.checkNotNull((Object) pattern);

        // Normalizes the pattern first. "*?" is rewritten to "?*" so that '?' always precedes '*',
        // then runs of "**" collapse to one "*". For example, "a*?*b" becomes "a?**b", which
        // becomes "a?*b".
        final String filtered = StringUtil.replaceRepeatedly(StringUtil.replaceRepeatedly(pattern, "*?", "?*", -1), "**", "*", 0);

        this.pattern = filtered;

        splitPattern(filtered);

        // Self-check: the token string forms are joined again and compared with the normalized
        // pattern. A mismatch is only logged and does not throw.
        final StringBuilder reverse = new StringBuilder();

        for (final StringIndexSource source : (List<StringIndexSource>) tokens)
            reverse.append(source.toString());

        final String test = reverse.toString();

        if (!filtered.equals(test))
            Preconditions.logError("Definition '" + filtered + "' not correctly split (result: '" + test + "')!");
    }

    /**
     * Checks whether the specified string matches the pattern.
     *
     * @param text The text to match against the pattern.
     *
     * @return {@code true} if the string matches, {@code false} otherwise.
     */
    @Override
    public final boolean matches(final String text)
    {
        // Each token searches from the offset where the previous token ended, and any token
        // failing rejects the whole text.
        int offset = 0;
        StringIndexSource last = null;

        for (final Iterator it = tokens.iterator(); it.hasNext(); ) {
            last = (StringIndexSource) it.next();

            if ((offset = last.lookup(text, offset)) < 0)
                return false;
        }

        // A fully consumed text matches. With no tokens, which happens for an empty pattern, only
        // empty text matches. Otherwise the last token decides whether the leftover tail is
        // acceptable.
        if (offset == text.length())
            return true;
        else if (last == null)
            return false;
        else
            return last.accepts(text, offset);
    }

    /**
     * Equality compares normalized pattern strings, so "a**" equals "a*".
     */
    @Override
    public final boolean equals(final Object other)
    {
        if (!(other instanceof GlobPattern))
            return false;

        final String test = ((GlobPattern) other).toString();

        return toString().equals(test);
    }

    @Override
    public final int hashCode()
    {
        // Hashes the same string that equals compares, which keeps the two consistent.
        return toString() != null ? toString().hashCode() : 0;
    }

    /** @see Object#toString() */
    @Override
    public final String toString()
    {
        return pattern;
    }

    /**
     * Tries to match the specified literal string beginning at the specified
     * offset.
     *
     * @param name    The literal text.
     * @param text    The text to check for.
     * @param offset  The offset at which to start the search.
     *
     * @return The offset at which the literal text ends or -1 if the match
     *         failed.
     */
    protected int matchLiteral(final String name, final String text,
                               final int offset)
    {
        // Anchored: the literal must start exactly at offset, not merely somewhere after it.
        if (!text.startsWith(name, offset))
            return -1;
        else
            return offset + name.length();
    }

    /**
     * Tries to find the specified token beginning at the specified offset.
     *
     * @param token   The token for which to search.
     * @param text    The text to search in.
     * @param offset  The offset at which to start the search.
     *
     * @return The offset after the found token or -1 if it wasn't found.
     */
    protected int matchIndexOf(final String token, final String text,
                               final int offset)
    {
        // Unanchored: takes the first occurrence at or after offset and returns the index just
        // past it.
        final int o = text.indexOf(token, offset);

        if (o < 0)
            return -1;
        else
            return o + token.length();
    }

    /**
     * Splits a string pattern into a chain of searchable tokens.
     *
     * @param test The pattern to split.
     */
    private void splitPattern(final String test)
    {
        /* The first token has no preceding wildcard. */
        char type = 32;
        // Each token is tagged with the wildcard that precedes it. Text before the first wildcard
        // keeps the type 32. For example, "a?b*c" yields "a" (literal), then "b" after '?', then
        // "c" after '*'.
        int offset = 0;

        while (offset < test.length()) {
            final int nextWild = test.indexOf('*', offset);
            final int nextOne = test.indexOf('?', offset);

            // Whichever wildcard occurs first ends the current token.
            if (nextWild >= 0 && (nextOne < 0 || nextOne > nextWild)) {
                addToken(test.substring(offset, nextWild), type);
                type = '*';

                offset = nextWild + 1;
            }
            else if (nextOne >= 0 && (nextWild < 0 || nextWild > nextOne)) {
                addToken(test.substring(offset, nextOne), type);
                type = '?';

                offset = nextOne + 1;
            }
            else
                break;
        }

        /* The rest is always passed on, even if it is empty. */
        addToken(test.substring(offset), type);
    }

    private void addToken(final String token, final char wildcard)
    {
        final StringIndexSource source;

        switch (wildcard) {
        case 63: // ?
            source = new OffsetSearcher(this, token);
            break;

        case 42: // *
            source = new SuffixPattern2(this, token);
            break;

        default:
            // An empty leading literal adds no token; this happens when the pattern starts with a
            // wildcard or is empty. Empty tokens after a wildcard are still added, so a trailing
            // '*' or '?' keeps its token.
            if (token.length() == 0) // accept trailing nothing as ok
                return;

            source = new NamedItem2(this, token);
            break;
        }

        tokens.add(source);
    }

    private final String pattern;
    private final List tokens = new LinkedList();
}
