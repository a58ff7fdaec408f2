/*
 * Lists completion entries for a typed query by matching it, ignoring case, against both the
 * normalized full path and the base name of each RepoPath in the candidate set that a subclass
 * supplies. It then sorts the matches.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class CompletionProvider implements EntryLister {
    protected abstract Set getCandidates();

    protected CompletionProvider() {
    }

    @Override
    public List listEntries(String query) {
        // A leading slash is dropped, so "/src" finds the same entries as "src".
        if (query.startsWith("/"))
            query = query.substring(1);
        query = query.toLowerCase();

        final List result = new ArrayList();
        for (final Iterator it = getCandidates().iterator(); it.hasNext();) {
            final RepoPath repoPath = (RepoPath) it.next();
            final String full = PathUtils.normalizePath(repoPath.getPath());
            if (full.toLowerCase().startsWith(query))
                result.add(full);
            final String baseName = repoPath.baseName();
            // The base name is added on its own only when it differs from the full path, so a
            // top-level "a" is not listed twice for one candidate.
            if (baseName.toLowerCase().startsWith(query) && !full.equals(baseName))
                result.add(baseName);
        }
        Collections.sort(result, new CompositeComparator(new SlashFreeFilter(this), Comparisons.COMPARATOR));
        return result;
    }
}
