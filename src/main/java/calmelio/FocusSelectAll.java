package calmelio;

/**
 * Selects all rows of the table and focuses it.
 */
public final class FocusSelectAll
    extends GuardedAction
{
    /**
     * The table to select.
     */
    private final AutoScrollTable table;


    /**
     * Creates a new instance.
     */
    public FocusSelectAll(FileTreePanel panel)
    {
        Preconditions.checkNotNull(panel);
        table = panel.getTable();
    }


    protected void performAction()
    {
        // The selection is ignored; every call selects all rows and focuses the table.
        table.selectAll();
        table.requestFocusInWindow();
    }
}
