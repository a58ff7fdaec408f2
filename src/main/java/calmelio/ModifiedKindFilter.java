package calmelio;

class ModifiedKindFilter implements CiFilter {

final BlockChangeActions owner;

     ModifiedKindFilter(BlockChangeActions owner) {
        this.owner = owner;
    }

     @Override
     public boolean accepts(ChangeType4 nodeType) {
        // Accepts every change type that a clean update replaces by the repository copy.
        return (nodeType == ChangeType4.MODIFIED ||
                nodeType == ChangeType4.MISSING ||
                nodeType == ChangeType4.CONFLICT ||
                nodeType == ChangeType4.SOLVED_CONFLICT);
    }
}
