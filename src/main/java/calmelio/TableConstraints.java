package calmelio;

/**
 * The cell of a component in a TableLayout: row, column, spans, and to which cell edges the
 * component is glued (top, left, bottom, right). Glued to both edges of an axis it fills the cell
 * along that axis; glued to the top or left edge alone it is aligned there; otherwise it is
 * centered.
 */
public final class TableConstraints {
    private final int row;
    private final int column;
    private final int rowSpan;
    private final int columnSpan;
    private final boolean top;
    private final boolean left;
    private final boolean bottom;
    private final boolean right;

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

    public boolean isFillHorizontal() {
        return left && right;
    }

    public boolean isFillVertical() {
        return top && bottom;
    }

    public boolean isLeftAligned() {
        return left && !right;
    }

    public boolean isTopAligned() {
        return top && !bottom;
    }
}
