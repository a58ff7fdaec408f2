/*
 * Live key view of a StrategyHashMap: size, lookup, removal and clear all go to the map, and
 * iteration uses MapKeyIterator, so changes through either side show in the other.
 */
package calmelio;

import java.util.AbstractSet;
import java.util.Iterator;

class MapKeySet extends AbstractSet {
    final StrategyHashMap map;

    MapKeySet(StrategyHashMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new MapKeyIterator(this.map);
    }

    @Override
    public int size() {
        return this.map.size;
    }

    @Override
    public boolean contains(Object key) {
        return this.map.containsKey(key);
    }

    @Override
    public boolean remove(Object element) {
        // True only when removeEntry found an entry and returned it.
        return this.map.removeEntry(element) != null;
    }

    @Override
    public void clear() {
        this.map.clear();
    }
}
