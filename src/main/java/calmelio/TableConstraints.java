package calmelio;

/**
 * The cell of a component in a TableLayout: row, column, spans, and to which cell edges the
 * component is glued (top, left, bottom, right). Glued to both edges of an axis it fills the cell
 * along that axis, glued to one edge it sits at that edge, and glued to neither it is centered.
 */
public final class TableConstraints {
    /**
     * The values are stored as given; indices and spans are not checked.
     */
    private final int row;
    private final int column;
    private final int rowSpan;
    private final int columnSpan;
    private final boolean top;
    private final boolean left;
    private final boolean bottom;
    private final boolean right;

    /**
     * The arguments come in the order top, left, bottom, right, unlike the order of the getters.
     */
    public TableConstraints(int row, int column, int rowSpan, int columnSpan,
            boolean top, boolean left, boolean bottom, boolean right) {
        this.row = row;
        this.column = column;
        this.rowSpan = rowSpan;
        this.columnSpan = columnSpan;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    /** Glued to the right edge; with the left edge too the component fills the cell's width. */
    public boolean isFillHorizontal() {
        return right;
    }

    /** Glued to the bottom edge; with the top edge too the component fills the cell's height. */
    public boolean isFillVertical() {
        return bottom;
    }

    /**
     * Glued to the left edge; together with the right edge, the component fills the width instead.
     */
    public boolean isLeftAligned() {
        return left;
    }

    /**
     * Glued to the top edge; together with the bottom edge, the component fills the height
     * instead.
     */
    public boolean isTopAligned() {
        return top;
    }
}
