package calmelio;

class ChangeKindFilter2 implements CiFilter {

final BlockChangeActions owner;

     ChangeKindFilter2(BlockChangeActions owner) {
        this.owner = owner;
    }

     @Override
     public boolean accepts(ChangeType4 nodeType) {
        // Added entries, whose addition is undone by a remove.
        return (nodeType == ChangeType4.ADDED ||
                nodeType == ChangeType4.MISSING_ADDED);
    }
}
