/*
 * Context action that copies the selected rows of the panel's table to the clipboard; it is
 * enabled only when an entry with an underlying entry is present.
 */
package calmelio;

public final class ResetAction3 extends ContextAction
{
    private final AutoScrollTable target;

    public ResetAction3(FileTreePanel panel)
    {
        Preconditions.checkNotNull(panel);
        // The panel must not be null; its table is captured once here.
        this.target = panel.getTable();
    }

    @Override
    protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry)
    {
        if (null == entry) return false;

        if (null == entry.getEntry()) return false;

        return true;
    }

    @Override
    protected void performFor(TreeTableSelection selection, FileEntry entry)
    {
        // Copies whatever rows the table has selected; the selection and entry arguments do not
        // affect what is copied.
        ClipboardCopier.copySelectedRowsToClipboard(target);
    }
}
