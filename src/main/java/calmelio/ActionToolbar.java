package calmelio;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * The tag browser's table: the branches and tags of the tag tree in their hierarchical order (the
 * # column), with their icons and the branch each belongs to. A {@link BranchFilter} chosen in the
 * filter menu decides whether branches, tags or both are listed.
 */
final class ActionToolbar {

    private final SelectableItemList model;
    private final AutoScrollTable table;
    private final IconProvider icons;
    /**
     * The menu starts labelled with the default filter, which matches the initial filter.
     */
    private final MenuButton menu = new MenuButton(BranchFilter.BRANCHES_AND_TAGS.getLabel());
    private final List filters = new ArrayList();
    private BranchFilter filter = BranchFilter.BRANCHES_AND_TAGS;
    private TreeNodeImpl root;

    public ActionToolbar(List columns, IconProvider icons) {
        this.icons = Preconditions.checkNotNull(icons);
        this.model = SelectableItemList.create(columns, true);
        this.table = AutoScrollTable.create(model);
    }

    /**
     * Offers the filter in the filter menu.
     */
    public void addListener(BranchFilter choice) {
        Preconditions.checkNotNull(choice);
        // A filter already offered is not added to the menu a second time.
        if (!filters.contains(choice)) {
            filters.add(choice);
            menu.getModel().add(new FilterChoiceAction(this, choice));
        }
    }

    public void removeListener(BranchFilter choice) {
        filters.remove(choice);
    }

    /**
     * Lists only the branches and tags the filter shows.
     */
    public void setFilter(BranchFilter choice) {
        Preconditions.checkNotNull(choice);
        filter = choice;
        // The rows are rebuilt at once with the new filter.
        reload();
    }

    public BranchFilter getFilter() {
        return filter;
    }

    /**
     * Shows the tag tree with the given root.
     */
    public void addFilter(TreeNodeImpl newRoot) {
        // A null root leaves the table empty.
        root = newRoot;
        reload();
    }

    /**
     * The selected branch or tag; with validate, an empty selection is refused.
     */
    public Object get(boolean validate) throws ValidationException {
        final Object selected = TableSelections.singleSelectedObject(table);
        // Without validate, an empty selection is returned as null.
        if (selected == null && validate) {
            throw new ValidationException(table, "Please select a tag or branch.");
        }
        return selected;
    }

    /**
     * The action that a double click on a row runs.
     */
    public void addAction(TimedAction2 action) {
        DoubleClickAdapter.addDoubleClickListener(table, action);
    }

    public MenuButton getMenu() {
        return menu;
    }

    /**
     * The table in a scroll pane that opens at a usable size, as the other dialogs' tables do.
     */
    public JComponent createPanel() {
        JScrollPane pane = RowHeaderTable.newTable(table);
        // 400 by 300 pixels, the size the other dialogs' tables open at.
        pane.setPreferredSize(new Dimension(400, 300));
        return pane;
    }

    private void reload() {
        final List rows = new ArrayList();
        // Without a root the rows are empty, which clears the table.
        if (root != null) {
            collect(root, rows);
        }
        model.setItems(rows);
        // The columns are as wide as their cells, as the file table's are when its rows come.
        table.fitAllColumns(false);
    }

    private void collect(TreeNodeImpl node, List rows) {
        // Depth first: a node comes before its own items and those before its child nodes, which
        // is the order of the # column.
        if (filter != BranchFilter.TAGS_ONLY && icons.isVisibleItem(node)) {
            rows.add(node);
        }
        if (filter != BranchFilter.BRANCHES_ONLY) {
            rows.addAll(node.getItems());
        }
        // Child nodes are always walked, so their rows appear even when this node is not listed.
        for (Iterator it = node.getChildNodes().iterator(); it.hasNext();) {
            collect((TreeNodeImpl) it.next(), rows);
        }
    }
}
