package calmelio;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class Iterables {
  /**
   *  Returns the only object returned by {@code iterable.iterator()}. Fails unless there is
   *  exactly one object.
   */
  public static Object getOnly(final Iterable iterable)
  {
    Preconditions.checkNotNull(iterable);

    final Iterator iterator = iterable.iterator();
    Preconditions.checkTrue(iterator.hasNext());
    final Object t = iterator.next();
    Preconditions.checkTrue(!iterator.hasNext());

    return t;
  }


  /**
   *  Replaces the contents of target by the contents of source.
   *  @return  {@code true} if both collections had the same contents before, {@code false} otherwise
   */
  public static boolean replaceContents(final Collection target, final Collection source)
  {
    final boolean result;

    // Compares membership both ways, so order and duplicates are ignored. For example, [a, a, b]
    // and [b, a] count as equal.
    if (target.containsAll(source) && source.containsAll(target))
      result = true;
    else
      result = false;

    // The target is replaced even when the contents match.
    target.clear();
    target.addAll(source);

    return result;
  }


  /**
   * These four fail on an empty list.
   */
  public static Object first(final List list) { return list.get(0); }


  public static Object last(final List list) { return list.get(list.size() - 1); }


  public static Object removeFirst(final List list) { return list.remove(0); }


  public static Object removeLast(final List list) { return list.remove(list.size() - 1); }


  /**
   * Duplicate arguments collapse into one element.
   */
  public static Set newHashSet(final Object o1, final Object... oo)
  {
    final Set set = new HashSet();
    set.add(o1);
    for (Object o : oo) {
      set.add(o);
    }
    return set;
  }

}
