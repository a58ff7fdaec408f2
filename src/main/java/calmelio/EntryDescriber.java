/*
 * Interface that supplies a name, a description and a path for a persistable entry.
 */
package calmelio;

public interface EntryDescriber {
	String getName(Persistable entry);
	String getDescription(Persistable entry)
			throws DescribeException;
	String getPath(Persistable entry)
			throws PreferenceException;
}
