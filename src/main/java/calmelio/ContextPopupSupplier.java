/*
 * Chooses the file tree's popup menu. A selected virtual CVS directory gets the secondary menu;
 * any other node, or no selection at all, gets the primary menu.
 */
package calmelio;

import javax.swing.JPopupMenu;

class ContextPopupSupplier implements MenuProvider{

    final Logs menus;
    final FileTreePanel source;

    ContextPopupSupplier(Logs menus, FileTreePanel source) {
        this.menus = menus;
        this.source = source;
    }

    @Override
    public JPopupMenu getPopupMenu() {
        CvsTreeNode selectedNode = source.getSelectedNode();
        if (selectedNode != null && selectedNode.isVirtualCvsDirectory())
            return menus.secondaryPopup;
        return menus.primaryPopup;
    }
}
