package calmelio;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Matches the entries directly in one of the given directories, i.e. those a flat rlog of the
 * directories writes anew.
 */
final class DirectoryList implements ItemPredicate
{
    private final Set directories;

    public DirectoryList(List directories)
    {
        this.directories = new HashSet(directories);
    }

    @Override
    public boolean matches(RepoPath path)
    {
        // The root has no parent and never matches; entries deeper than one level below a listed
        // directory do not match either.
        return !path.isRoot() && directories.contains(path.getParentDir());
    }
}
