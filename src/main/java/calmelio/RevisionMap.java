/*
 * Collects FileRevisionInfo entries and a map from symbolic names to revisions for one repository
 * root, and exposes both as read-only views.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The mapping between symbolic names and revisions.
 */
public final class RevisionMap {
    private final Collection entries = new ArrayList();
	private final Map revisions = new HashMap();
	private final RepositoryPath root;

	/**
	 * Creates a new mapping.
	 *
     * @param root the repository root, must not be <code>null</code>
	 */
	public RevisionMap(RepositoryPath root) {
        Checks.notNull(root);
		this.root = root;
	}

	void addEntry(FileRevisionInfo fv) {
        Checks.notNull(fv);
        entries.add(fv);
    }

	/**
	 * Names must contain no dot and revisions at least one, as checked with Checks.fail. The
	 * revision is stored after stripZeroSegment, and a repeated name replaces its earlier
	 * revision.
	 */
	void putRevision(String n, String r) {
        if (VersionStrings.containsDot(n)) Checks.fail("\"" + n + "\" must not be a revision");
        if (!VersionStrings.containsDot(r)) Checks.fail("\"" + r + "\" must be a revision");
        revisions.put(n, VersionStrings.stripZeroSegment(r));
	}

	public RepositoryPath getRoot() { return root; }

	public Collection getEntries() { return Collections.unmodifiableCollection(entries); }

	public Map getRevisions() { return Collections.unmodifiableMap(revisions); }
}
