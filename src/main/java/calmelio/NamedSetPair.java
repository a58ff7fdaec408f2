package calmelio;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A name with a first set and a second set that also contains the first.
 */
public final class NamedSetPair {
  private final String name;
  private final Set firstSet;
  private final Set secondSet;


  /**
   * Both sets are copied. The second set ends up holding removeSet plus addSet, so it is always a
   * superset of the first.
   */
  public NamedSetPair(String name,
      Set addSet,
      Set removeSet) {
    this.name = name;
    this.firstSet = new HashSet(addSet);
    this.secondSet = new HashSet(removeSet);
    this.secondSet.addAll(addSet);
  }

  @Override
  public String toString() {
    return name;
  }

  /**
   * Returns the internal set itself, so changes by callers affect this object. The second set is
   * read-only.
   */
  public Set getFirstSet() {
    return firstSet;
  }

  public Set getSecondSet() {
    return Collections.unmodifiableSet(secondSet);
  }
}
