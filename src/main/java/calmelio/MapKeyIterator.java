/*
 * Iterator over a StrategyHashMap that returns each visited node's key instead of the node.
 */
package calmelio;

class MapKeyIterator
    extends HashTableIterator
{
    final StrategyHashMap map;

    MapKeyIterator(StrategyHashMap map)
    {
        super(map);
        this.map = map;
    }

    @Override
    public Object next()
    {
        return nextNode().getKey();
    }
}
