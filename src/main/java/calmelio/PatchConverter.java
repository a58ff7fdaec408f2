/*
 * Converts a collection of patches into a Set of implementation-defined elements.
 */
package calmelio;

import java.util.Collection;
import java.util.Set;

public interface PatchConverter
{
	public Set toSet(final Collection patches);
}
