/*
 * Weighs a revision by the position its key had in the filename list of the last applied
 * statistics, divided by the key count: with three distinct keys the weights are 0, 1/3 and 2/3.
 */
package calmelio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class RevisionIndex implements RevisionWeigher {
  private final Map indexMap = new HashMap();

  @Override
  public float weigh(final LogEntry rev) {
    return (float)((Integer)indexMap.get(rev.getRepository())).intValue() / indexMap.size();
  }

  @Override
  public void apply(final RevisionStatistics context) {
    // Cleared first so keys from earlier statistics do not linger.
    indexMap.clear();
    int i = 0;
    for (final Iterator it = context.getFilenames().iterator(); it.hasNext(); ) {
      final ComparableKey entry = (ComparableKey)it.next();
      indexMap.put(entry, new Integer(i));
      i++;
    }
  }
}
