/*
 * Panel with a tree of pages beside a card panel that shows the selected page under a title label.
 * Subclasses call addPage, which adds a node to the tree, a card to the panel, and a
 * component-to-node entry to a map. Selecting a tree node shows its card and title, and
 * selectComponent goes the other way, from a component to its node. The first real page added is
 * remembered and selected on the next reset.
 */
package calmelio;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;

public abstract class TreePagePanel extends ToolbarButtonBase implements ComponentConsumer {
	private final Map componentNodes;
    private final RootedTreeModel treeModel;
    private final CardPanel cardPanel;
    private final JLabel titleLabel;
    private PageNode currentNode;

    public TreePagePanel() {
        componentNodes = new HashMap();
        // The root node has a null component and stays hidden. Root handles still let top-level
        // pages expand.
        treeModel = new RootedTreeModel(new PageNode(null, "Root"));
        AutoscrollTree tree = new AutoscrollTree(treeModel);
        tree.initialize();
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        cardPanel = new CardPanel();
        cardPanel.setListener(this);
        titleLabel = new TruncatingLabel("Page title");
        titleLabel.setFont(Fonts.titleFont());
    }

    @Override
    public void selectComponent(Component component) {
        // The component must have been passed to addPage first; otherwise node is null and getPath
        // throws.
        final PageNode node = (PageNode) componentNodes.get(component);
        treeModel.getSelectionModel().setSelectionPath(node.getPath());
    }

    @Override
    protected JComponent createPanel() {
        AutoscrollTree tree = treeModel.getSelectionModel();
        tree.setLargeModel(false);
        // The whole tree is expanded before the selection listener is attached.
        tree.expandRecursively(treeModel.getRootNode().getPath(), true);
        // Tree selection drives the card panel. A cleared selection yields null, which
        // selectNodeIfPresent ignores.
        tree.addTreeSelectionListener(event -> selectNodeIfPresent((PageNode) tree.getLastSelectedPathComponent()));
        PopupMenuHost treeHost = new PopupMenuHost(tree);
        GridPanelBuilder builder = new GridPanelBuilder();
        builder.addColumn();
        builder.addNarrowColumnGap();
        builder.addFillColumn();
        builder.addRow();
        builder.addRowSpace(6);
        builder.addGrowingRow();
        builder.addSpanningField(treeHost, 0, 0, 3, 1);
        builder.addField(titleLabel, 0, 2);
        builder.addField(cardPanel, 2, 2);
        return builder.getContainer();
    }

    @Override
    protected void reset() {
        // The remembered first page is selected once and then forgotten, so later resets select
        // nothing here until another page is remembered.
        if (currentNode != null) {
            selectNode(currentNode);
            currentNode = null;
        }
        super.reset();
    }

    @Override
    protected void onHide() {
        super.onHide();
        SwingUtils.requestFocusOn((JComponent) cardPanel.getSelectedComponent());
    }

    protected final PageNode addPage(JComponent component, String s, PageNode parent) {
        // A page becomes the default only when no default is pending. A null component is replaced
        // by a placeholder asking for a subcategory, and that placeholder never becomes the
        // default.
        boolean flag = currentNode == null;
        if (component == null) {
            GridPanelBuilder builder = new GridPanelBuilder();
            builder.addField(WrappedTextArea.createLabel("Please select a subcategory.", Fonts.bodyFont()), builder.addRow(), builder.addFillColumn());
            component = builder.getContainer();
            flag = false;
        }
        PageNode node = new PageNode(component, s);
        // A null parent attaches the page directly under the hidden root.
        if (parent == null)
            parent = (PageNode) treeModel.getRootNode();
        parent.addChild(node);
        cardPanel.add(component);
        componentNodes.put(component, node);
        if (flag)
            currentNode = node;
        return node;
    }

    protected final void selectNode(PageNode node) {
        JComponent component = node.component;
        // Nodes with no component, such as the root, are ignored.
        if (component == null)
            return;
        treeModel.getSelectionModel().setSelectionPath(node.getPath());
        cardPanel.showComponent(component);
        titleLabel.setText(node.getTitle());
    }

    final void selectNodeIfPresent(PageNode node) {
        if (node == null)
            return;
        selectNode(node);
    }
}
