/*
 * A live view of a StrategyHashMap's values. Size and containment read the map directly, iteration
 * goes through SourceIterator, and clear empties the backing map itself.
 */
package calmelio;

import java.util.AbstractCollection;
import java.util.Iterator;

class ValueCollection extends AbstractCollection {
  final StrategyHashMap map;

  ValueCollection(StrategyHashMap map) {
    this.map = map;
  }


  @Override
  public Iterator iterator() {
    return new SourceIterator(map);
  }


  @Override
  public int size() {
    return map.size;
  }


  @Override
  public boolean contains(Object o) {
    return map.containsValue(o);
  }


  @Override
  public void clear() {
    map.clear();
  }

}
