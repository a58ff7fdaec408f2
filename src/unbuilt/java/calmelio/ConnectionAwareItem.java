package calmelio;

/**
 * Status bar item that is disabled while the selection is active.
 */
public final class ConnectionAwareItem extends StatusBarItem implements SelectionStateListener {
    public ConnectionAwareItem(MainFrame2 frame, TreeTableSelection selection, TreeView treeView, LabelProvider labelProvider, LicenseInfo licenseInfo) {
        super(treeView, frame.getSession().getConnection().getRoot(), new ForwardingSink(frame), frame.getContext(), licenseInfo.getStartDate(), licenseInfo.getStatusMessage(), labelProvider);
        selection.addListener(this);
    }

    @Override
    public void onStateChanged(TreeTableSelection selection) {
        this.setEnabled(!selection.isActive());
    }
}
