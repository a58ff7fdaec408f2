package calmelio;

final class CheckedSession extends BaseDescriptor implements ExpandableNode {
    public CheckedSession(TreeParent parent, TreeNodeImpl node,
            int index, boolean flag) {
        super(parent, node, index, flag);
        // A root parent is not allowed.
        Preconditions.checkTrue(!parent.isRoot());
    }
}
