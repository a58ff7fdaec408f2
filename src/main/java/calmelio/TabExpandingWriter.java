/*
 * Line sink that rewrites each line handed over by the LineReader3 base and writes it to a Writer.
 * It can drop trailing whitespace, then expands tabs either across the whole line or only after
 * the leading tabs. Finally it restores the newline if the input line had one.
 */
package calmelio;

import java.io.IOException;
import java.io.Writer;

/** Writes lines, optionally trimming trailing whitespace and expanding tabs to spaces.
 */
final class TabExpandingWriter extends LineReader3
{
    private final Writer out;
    private final boolean trimTrailing;
    private final boolean expandTabs;
    private final boolean skipLeadingTabs;
    private final int tabWidth;

    TabExpandingWriter(Writer out, boolean trimTrailing, boolean expandTabs, boolean skipLeadingTabs, int tabWidth)
    {
        Preconditions.checkNotNull(out);
        this.out = out;
        this.trimTrailing = trimTrailing;
        this.expandTabs = expandTabs;
        this.skipLeadingTabs = skipLeadingTabs;
        this.tabWidth = tabWidth;
    }

    @Override
    protected void emitLine(StringBuffer line, boolean hasNewline)
        throws IOException
    {
        // Walks back from the end and cuts one whitespace character at a time until it meets a
        // non-whitespace one. "ab  " becomes "ab", and an all-blank line becomes empty.
        if (trimTrailing)
        {
            int e = line.length();
            while (e-- > 0)
            {
                char c = line.charAt(e);
                if (!Character.isWhitespace(c))
                {
                    break;
                }
                line.setLength(e);
            }
        }
        if (expandTabs)
        {
            expandTabs(0, line);
        }
        else if (skipLeadingTabs)
        {
            int s;
            for (s = 0; s < line.length(); s++)
            {
                if (line.charAt(s) != '\t')
                {
                    break;
                }
            }
            // Leading tabs are kept as tabs; expansion starts after the first non-tab character,
            // and an all-tab line is left unchanged.
            expandTabs(s + 1, line);
        }

        if (hasNewline)
        {
            line.append('\n');
        }

        // The newline was appended to the buffer, so it goes out in the same
        // character-by-character loop.
        for (int i = 0; i < line.length(); i++)
        {
            char c = line.charAt(i);
            out.write(c);
        }
    }

    private void expandTabs(int s, StringBuffer line)
    {
        for (int i = s; i < line.length(); i++)
        {
            char c = line.charAt(i);
            if (c == '\t')
            {
                // Worked example with tabWidth 4: in "a\tb" the tab at index 1 becomes a space,
                // then spaces are inserted at 2 and 3, stopping at index 4, giving "a   b". i
                // advances past each inserted space so the inserted spaces are not rescanned.
                line.setCharAt(i, ' ');
                // pad with spaces up to the next tab stop
                for (int m = i + 1; m % tabWidth > 0; m++)
                {
                    line.insert(m, ' ');
                    i++;
                }
            }
        }
    }
}
