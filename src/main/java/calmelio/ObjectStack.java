/*
 * Keeps a last-in, first-out stack of objects in an ArrayList, with the top at the end of the list
 * so that push and pop work on the tail.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ObjectStack {
  private final List items = new ArrayList();

  public String toString() {
    // Prints bottom to top: pushing a then b gives "[a, b]".
    StringBuffer buf = new StringBuffer();
    buf.append('[');
    boolean first = true;
    for (Iterator it = iterator(); it.hasNext();) {
      if (!first) {
        buf.append(", ");
      }

      buf.append(it.next());
      first = false;
    }
    buf.append(']');
    return buf.toString();
  }

  public boolean isEmpty() {
    return size() == 0;
  }

  public void push(Object obj) {
    items.add(obj);
  }

  public Object pop() {
    // Popping an empty stack is treated as a broken invariant and throws ImpossibleStateException
    // instead of returning null.
    if (isEmpty()) {
      throw new ImpossibleStateException();
    }
    return items.remove(items.size() - 1);
  }

  private int size() {
    return items.size();
  }

  private Iterator iterator() {
    return items.iterator();
  }
}
