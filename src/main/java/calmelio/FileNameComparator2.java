/*
 * Orders File objects by their names alone through StringUtils.compareNames; non-File arguments
 * fail with ClassCastException.
 */
package calmelio;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator2 implements Comparator
{

  public int compareNames(final File o1, final File o2)
  {
    return StringUtils.compareNames(o1.getName(), o2.getName());
  }

  @Override
  public int compare(final Object obj, final Object obj1)
  {
    return compareNames((File)obj, (File)obj1);
  }
}
