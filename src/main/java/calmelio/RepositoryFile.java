/*
 * Holds the parsed data of one repository file. The path is fixed at construction, while the head
 * revision, modes and other scalar fields are set afterwards. Branches are stored as Pair values,
 * revisions as LogEntry3 and symbolic names as PathMapping, each in insertion order.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A parsed revision information.
 */
public final class RepositoryFile
{
	private final List revisions = new ArrayList();
	private final List branches = new ArrayList();
	private final List symbolicNames = new ArrayList();
	private final String path;
	private String headRevision;
	private String defaultBranch;
	private String description;
	private KeywordMode2 attributes;
	private String mode;
	private String sticky;

	public RepositoryFile(String path){
		// The path must be non-null.
		Checks.notNull(path);
		this.path = path;
	}
	
	@Override
	public String toString()
	{
		StringBuilder retval = new StringBuilder(30);
		// Only the path, head revision, symbolic names and revisions are printed.
		retval.append("RepositoryFile: ").append(path).append('\n');
		retval.append("Head revision: ").append(headRevision).append('\n');
		retval.append("SymbolicNames: ").append(symbolicNames).append('\n');
		retval.append("Revisions: ").append(revisions).append('\n');
		return retval.toString();
	}
	
	public String getPath(){
		return path;
	}

	public void setHeadRevision(String headRevision){
		this.headRevision = headRevision;
	}
	
	public void setDefaultBranch(String defaultBranch){
		this.defaultBranch = defaultBranch;
	}
	
	public void setDescription(String description){
		this.description = description;
	}
	
	public KeywordMode2 getAttributes()
	{
		return attributes;
	}

	public void setAttributes(KeywordMode2 attributes)
	{
		this.attributes = attributes;
	}

	public String getMode()
	{
		return mode;
	}

	public void setMode(String mode)
	{
		this.mode = mode;
	}
	
	void setSticky(String sticky)
	{
		this.sticky = sticky;
	}

	// Branch handling
	
	void addBranch(String branch, String revision){
		branches.add(new Pair(branch, revision));
	}
	
	public List getBranches(){
		return Collections.unmodifiableList(branches);
	}
	
	// Revisions
	
	public void addRevision(LogEntry3 revision){
		revisions.add(revision);
	}
	
	public List getRevisions(){
		// Unlike the branch and symbolic-name getters, this returns the live, modifiable list.
		return revisions;
	}
	
	// Symbolic names
	
	public void addSymbolicName(String tag, String revision){
		// A tag must not contain a dot, and a revision must. For example, tag "REL_1" with
		// revision "1.4" passes, while swapping the two arguments is rejected through Checks.fail.
		if (VersionStrings.containsDot(tag))
			Checks.fail("\"" + tag + "\" must not be a revision");
		if (!VersionStrings.containsDot(revision))
			Checks.fail("\"" + revision + "\" must be a revision");
			
		symbolicNames.add(new PathMapping(tag, revision));
	}
	
	public List getSymbolicNames(){
		return Collections.unmodifiableList(symbolicNames);
	}
}
