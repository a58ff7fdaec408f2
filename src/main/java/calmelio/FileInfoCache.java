package calmelio;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores directory information for a complete module.
 */
public final class FileInfoCache
{
    /**
     * The contained file information objects.
     */
    private final Map cache = new HashMap();


    /**
     * Creates an empty cache.
     */
    FileInfoCache()
    {
    }


    /**
     * Locates the CVS directory information for the specified path.
     *
     * @return The associated directory info, or null if not found
     */
    public CvsDirectory getInfo(File dir)
    {
        // A null directory is rejected; a file without a parent passed from getEntry fails here.
        Preconditions.checkNotNull(dir);
        return (CvsDirectory)cache.get(dir);
    }

    /**
     * Locates the CVS entry information for the specified path.
     *
     * @return The associated entry info, or null if not found
     */
    public Entry getEntry(File file)
    {
        // Entries are found through their parent directory's info, so a file whose directory was
        // never added yields null.
        CvsDirectory info = getInfo(file.getParentFile());
        if (info == null)
        {
            return null;
        }
        return (Entry)EntryLookup.find(info, file.getName());
    }


    /**
     * Resets this cache.
     */
    void reset(CvsDirectory root)
    {
        // The cache is cleared even when root is null, so reset(null) leaves it empty.
        cache.clear();
        if (root != null)
        {
            addRecursive(root);
        }
    }


    /**
     * Adds directory information to this cache.
     */
    private void addRecursive(CvsDirectory root)
    {
        File dir = root.getFile();
        // Each directory is keyed by its File with equality lookup; a repeated directory replaces
        // the earlier mapping.
        cache.put(dir, root);

        // recursively parse subdirectories
        List children = root.getChildren();
        for (int i = 0; i < children.size(); ++i)
        {
            addRecursive((CvsDirectory)children.get(i));
        }
    }
}
