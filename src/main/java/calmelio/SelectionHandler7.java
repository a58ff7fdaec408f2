/*
 * A context action that, for a selected file entry, refreshes the tree table at that entry's
 * parent directory.
 */
package calmelio;

public final class SelectionHandler7 extends ContextAction {
    @Override
    protected boolean isEnabledFor(TreeTableSelection cr, FileEntry rp) {
        if (rp == null) {
            return false;
        }
        // A single selected file entry is needed.
        return rp.getEntry() != null;
    }

    @Override
    protected void performFor(TreeTableSelection cr, FileEntry rp) {
        CvsDirectory oy = rp.getEntry().getParentDirectory();
        // An entry with no parent directory does nothing.
        if (oy == null) {
            return;
        }
        cr.getTreeTable().refresh(oy);
    }
}
