package calmelio;

import java.util.List;

/**
 * A file modification.
 */
public interface FilePatch
{
    public String getOldName();

    public String getNewName();

    public String getHeader();

    /**
     * Untyped list, so callers cast the hunk elements themselves.
     */
    public List getHunks();

    public boolean isBinary();

    /**
     * Whether the patched file ends with a line break, i.e. no "\ No newline at end of file"
     * follows its last line.
     */
    public boolean isNewlineAtEnd();

    /**
     * The text after the tab of the "---" line, such as "(revision 1.4)", or null.
     */
    public String getRevision();
}
