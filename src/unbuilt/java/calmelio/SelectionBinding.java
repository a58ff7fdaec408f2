package calmelio;

import java.util.Collection;

/**
 * An instance of this class ensures that when linked to a tree, it automatically transfers
 * the currently selected paths and column states to the target. 
 */
public final class SelectionBinding
{
    private final ColumnSelectionModel selection;
    private final ChoiceModelRegistry registry;
    private final TableLayoutSettings session;
    private final FileTreePanel context;

    public SelectionBinding(FileTreePanel panel, ChoiceModelRegistry registry, TableLayoutSettings session)
    {
        this.context = (FileTreePanel) Preconditions.checkNotNull(panel);
        this.registry = (ChoiceModelRegistry) Preconditions.checkNotNull(registry);
        // The column model is built once from the roots and paths selected at construction; later
        // tree selection changes do not rebuild it.
        this.selection = new ColumnSelectionModel(panel.getRoots(), panel.getSelectedPaths());
        this.session = (TableLayoutSettings) Preconditions.checkNotNull(session);
    }

    public boolean canApply()
    {
        return registry.canApply(selection);
    }

    public boolean canRevert()
    {
        return registry.canRevert(selection);
    }

    public ColumnSelectionModel getSelection()
    {
        return selection;
    }

    public Collection getItems()
    {
        return registry.getItems();
    }

    public void applyTo(LayoutSettings configuration)
    {
        TableLayoutSettings settings = configuration.getFileTableConfiguration();
        // Selected paths are read from the panel at call time, not from the construction-time
        // snapshot held in selection.
        settings.applySelectedPaths(context.getSelectedPaths(), true);
        settings.storeColumns(selection);
        settings.applyExpandedPaths(context.getExpandedPaths());
    }

    public void removeFrom(LayoutSettings configuration)
    {
        TableLayoutSettings settings = configuration.getFileTableConfiguration();
        // Mirrors applyTo step by step, with remove and load in place of apply and store.
        settings.removeSelectedPaths(context.getSelectedPaths());
        settings.loadColumns(selection);
        settings.removeExpandedPaths(context.getExpandedPaths());
    }

    public void unregister()
    {
        // Uses the session settings given to the constructor, not a configuration passed in by the
        // caller.
        session.loadColumns(selection);
    }
}
