/*
 * Builds an update task from the frame's session settings, context and license data, then keeps it
 * enabled only while the selection it listens to is inactive.
 */
package calmelio;

public final class ConnectionAwareItem extends UpdateTask2 implements CrListener {
    public ConnectionAwareItem(MainFrame2 frame, TreeTableSelection selection, TreeView treeView, LabelProvider labelProvider, LicenseInfo licenseInfo) {
        super(treeView, frame.getSession().getSettings().getUpdateCheck(), new ForwardingSink(frame), frame.getContext(), licenseInfo.getStartDate(), licenseInfo.getStatusMessage(), labelProvider);
        selection.addListener(this);
    }

    @Override
    public void accept(TreeTableSelection selection) {
        this.setEnabled(!selection.isActive());
    }
}
