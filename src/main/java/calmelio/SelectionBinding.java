package calmelio;

import java.util.Collection;

/**
 * An instance of this class ensures that when linked to a tree, it automatically transfers
 * the currently selected paths and column states to the target. 
 */
public final class SelectionBinding
{
    private final ColumnSelectionModel selection;
    private final CvsPipelineFactory registry;
    private final TableLayoutSettings session;
    private final FileTreePanel context;

    public SelectionBinding(FileTreePanel panel, CvsPipelineFactory registry, TableLayoutSettings session)
    {
        this.context = Preconditions.checkNotNull(panel);
        this.registry = Preconditions.checkNotNull(registry);
        // The column model is built once from the file table's columns and its table.
        this.selection = new ColumnSelectionModel(panel.getRoots(), panel.getTable());
        this.session = Preconditions.checkNotNull(session);
    }

    public boolean canApply()
    {
        return registry.hasEditorsColumn(selection);
    }

    public boolean canRevert()
    {
        return registry.hasRemoteStateColumn(selection);
    }

    public ColumnSelectionModel getSelection()
    {
        return selection;
    }

    public Collection getItems()
    {
        // The rows the file table shows.
        return TableSelections.allObjects(context.getTable());
    }

    public void applyTo(LayoutSettings configuration)
    {
        TableLayoutSettings settings = configuration.getFileTableConfiguration();
        // Sort order, visible columns and column widths go from the settings to the table.
        settings.applySortOrder((ColumnSelectTable) context.getTable(), true);
        settings.storeColumns(selection);
        settings.applyColumnWidths(context.getTableSource());
    }

    public void removeFrom(LayoutSettings configuration)
    {
        TableLayoutSettings settings = configuration.getFileTableConfiguration();
        // Mirrors applyTo step by step: the table's state is read back into the settings.
        settings.clearSortOrder((ColumnSelectTable) context.getTable());
        settings.loadColumns(selection);
        settings.loadColumnWidths(context.getTableSource());
    }

    public void unregister()
    {
        // Uses the session settings given to the constructor, not a configuration passed in by the
        // caller.
        session.loadColumns(selection);
    }
}
