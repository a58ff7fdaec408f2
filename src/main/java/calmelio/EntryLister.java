/*
 * Returns a list of entries for a given directory name.
 */
package calmelio;

import java.util.List;

public interface EntryLister
{
  List listEntries( String dirName );
}
