/*
 * A hash table iterator over a StrategyHashMap whose next returns each entry's value rather than
 * the entry itself.
 */
package calmelio;

class SourceIterator extends HashTableIterator {

  final StrategyHashMap source;

  SourceIterator(StrategyHashMap map) {
    super(map);
    source = map;
  }

  @Override
  public Object next() {
    HashEntry entry = nextNode();
    return entry.value;
  }
}
