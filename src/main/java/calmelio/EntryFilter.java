/*
 * Matches file commands against project state and lists directory entries; both operations may
 * throw CvsException.
 */
package calmelio;

import java.util.Set;

public interface EntryFilter
{
	boolean matches(FileCommand command, ResultHandler2 handler, ProjectContext3 context,
		StateFlags flags) throws CvsException;

	Set listEntries(String directory, ProjectContext3 context)
		throws CvsException;
}
