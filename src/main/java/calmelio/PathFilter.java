/*
 * Persistable filter made of a text, a set of paths and two flags. The constructor copies the
 * given paths into its own HashSet, and getPaths hands out a read-only view of that set. On save
 * the paths are sorted with a NameComparator before being written as a list, so the stored order
 * does not depend on HashSet iteration. On load, the text and flags keep their current values when
 * a key is absent.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PathFilter implements Persistable
{
	private final Set paths;
	private String text;
	private boolean deleteWhenEmpty;
	private boolean removeUnchangedEntries;
	
	public PathFilter()
	{
		this.paths = new HashSet();
	}
	
	public PathFilter(String text, Set paths, boolean deleteWhenEmpty, boolean removeUnchangedEntries)
	{
		Preconditions.checkNotNull(paths);
		
		this.paths = new HashSet();
		this.text = text;
		this.paths.addAll(paths);
		this.deleteWhenEmpty = deleteWhenEmpty;
		this.removeUnchangedEntries = removeUnchangedEntries;
	}

	public Set getPaths()
	{
		return Collections.unmodifiableSet(paths);
	}
	
	public String getText()
	{
		return text;
	}
	
	public boolean isDeleteWhenEmpty()
	{
		return deleteWhenEmpty;
	}
	
	public boolean isRemoveUnchangedEntries()
	{
		return removeUnchangedEntries;
	}
	
	@Override
	public void handleRequest(SettingsWriter out) throws PreferenceException
	{
		List list = new ArrayList(paths);
		Collections.sort(list, new NameComparator(this));
		
		out.putString("text", text);
		out.putList("paths", list);
		out.putBoolean("deleteWhenEmpty", deleteWhenEmpty);
		out.putBoolean("removeUnchangedEntries", removeUnchangedEntries);
	}
	
	@Override
	public void handleResponse(PreferenceAccess reader) throws PreferenceException
	{
	   this.text = reader.getString("text", text);
		// Fills the existing set in place instead of replacing it, since the field is final.
		reader.getCollection("paths", paths);
		this.deleteWhenEmpty = reader.getBoolean("deleteWhenEmpty", deleteWhenEmpty);
		this.removeUnchangedEntries = reader.getBoolean("removeUnchangedEntries", removeUnchangedEntries);
	}
}
