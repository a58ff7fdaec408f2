package calmelio;

class ChangeKindFilter2 implements CiFilter {

final BlockChangeActions owner;

     ChangeKindFilter2(BlockChangeActions owner) {
        this.owner = owner;
    }

     @Override
     public boolean accepts(ChangeType4 nodeType) {
        // The complement of ModifiedKindFilter for removals.
        return (nodeType == ChangeType4.DELETED ||
                nodeType == ChangeType4.REMOVED);
    }
}
