package calmelio;

final class RevisionColumn extends ColumnBase {


    public RevisionColumn() {
        super("Revision 2");
    }


    /**
     * Returns the node's revision string as it stands; getText casts every cell value to
     * NamedKeyNode, so other value types fail with ClassCastException.
     */
    protected String revisionText(NamedKeyNode node) {
        return node.getSecondaryName();
    }


    @Override
    protected String getText(Object o) {
        return revisionText((NamedKeyNode) o);
    }
}
