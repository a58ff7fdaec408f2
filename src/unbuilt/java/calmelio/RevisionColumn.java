package calmelio;

final class RevisionColumn extends AbstractTextColumn {


    public RevisionColumn() {
        super("Revision 2");
    }


    /**
     * Returns the node's revision string as it stands; format casts every cell value to
     * NamedKeyNode, so other value types fail with ClassCastException.
     */
    protected String revisionText(NamedKeyNode node) {
        return node.getRevision();
    }


    @Override
    protected String format(Object o) {
        return revisionText((NamedKeyNode) o);
    }
}
