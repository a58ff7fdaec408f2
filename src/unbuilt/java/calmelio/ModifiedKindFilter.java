package calmelio;

class ModifiedKindFilter implements CiFilter {

final BlockChangeActions owner;

     ModifiedKindFilter(BlockChangeActions owner) {
        this.owner = owner;
    }

     @Override
     public boolean accepts(ChangeType4 nodeType) {
        // Accepts every change type that leaves content at the path; deletions are accepted by
        // ChangeKindFilter2.
        return (nodeType == ChangeType4.ADDED ||
                nodeType == ChangeType4.MODIFIED ||
                nodeType == ChangeType4.COPIED ||
                nodeType == ChangeType4.REPLACED ||
                nodeType == ChangeType4.MOVED);
    }
}
