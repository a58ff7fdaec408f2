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
}
