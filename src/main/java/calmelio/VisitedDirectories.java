/*
 * Records each visited directory and all of its ancestors by canonical path, so accepts returns
 * true for a visited directory or any parent of one.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

final class VisitedDirectories implements NodeVisitor
{
	private final Set visited = new HashSet();

	@Override
	public void visit(CvsDirectory directory)
	{
		File file = directory.getFile();
		try
		{
			File canonical = file.getCanonicalFile();
			while (canonical != null)
			{
				// Climbing stops once a path is already recorded, because its ancestors were added
				// along with it.
				if (!visited.add(canonical))
				{
					break;
				}
				canonical = canonical.getParentFile();
			}
		}
		catch (IOException e)
		{
			// assume it isn't visited
		}
	}

	@Override
	public boolean accepts(CvsDirectory directory)
	{
		File file = directory.getFile();
		try
		{
			File canonical = file.getCanonicalFile();
			return visited.contains(canonical);
		}
		catch (IOException e)
		{
			// assume it isn't visited
			return false;
		}
	}
}
