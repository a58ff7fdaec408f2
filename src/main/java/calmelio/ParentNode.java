package calmelio;

import java.util.List;

/**
 * A tree table panel for the given root nodes.
 */
public final class ParentNode extends TreeTablePanel {

    /**
     * @param rootNodes    the root nodes to use.
     * @param provider     the icon provider passed to the status renderer.
     * @param stateManager the state manager passed to the super class
     * @param rowData      the row data provider that is wrapped into a sorted provider
     */
    public ParentNode(List rootNodes, IconProvider2 provider, ItemFinder stateManager, ListProvider rowData) {
        super(createModel(rootNodes), new DirectoryStatusRenderer(provider), stateManager,
                new SortedListProvider(new TreeOptions(), rowData), new TreeOptions(), new TreeOptions());
    }

    /**
     * The table is a ColumnSelectTable, so its rows can be sorted by column.
     */
    private static RowCountTableModel createModel(List rootNodes) {
        SelectableItemList model = SelectableItemList.create(rootNodes, true);
        ColumnSelectTable.create(model);
        return model;
    }
}
