package calmelio;

final class CheckedSession extends BaseDescriptor implements ExpandableNode {
    public CheckedSession(Tag2 parent, TreeNodeImpl node,
            int index, boolean flag) {
        super(parent, node, index, flag);
        // Branch tags are tree nodes, so an item takes only a plain tag.
        Preconditions.checkTrue(!parent.isPositive());
    }
}
