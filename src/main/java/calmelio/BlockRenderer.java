package calmelio;

/**
 * Column of the change tree table that shows a file comparison as its describer tells: the text
 * of each row and their order.
 */
final class BlockRenderer extends ColumnBase {
    /**
     * Set once here and used for both the row text and the row order.
     */
    private final NodeDescriber describer;

    BlockRenderer(NodeDescriber describer) {
        super(describer.getName());
        this.describer = describer;
    }

    @Override
    protected String getText(Object value) {
        return describer.getText(((TreeItem) value).getComparison());
    }

    /**
     * As in the other columns of the change report, the flag is not used here.
     */
    @Override
    public int compare(Object first, Object second, boolean ascending) {
        // The order comes from the describer alone, so it is the same whichever direction is asked
        // for.
        return describer.compareNodes(((TreeItem) first).getComparison(), ((TreeItem) second).getComparison());
    }
}
