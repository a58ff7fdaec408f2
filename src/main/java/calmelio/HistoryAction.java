/*
 * Node-bound action that is executable when the node has a single child comparison that
 * SingleMatchLabelResolver maps to a non-null message set. On execution it passes that set, with
 * the registry, converter and both selection handlers, to changeSetActions.renameSet. doExecute
 * and isExecutable cast the source to FileEntryNode and delegate to run and canRun.
 */
package calmelio;

public final class HistoryAction extends BaseEntry {

    private final ChangeSetActions changeSetActions;
    private final HandlerRegistry registry;
    private final SetConverter converter;
    private final SelectionHandler5 context;
    private final SelectionHandler3 selectionHandler;
    private final ItemResolver resolver;

    public HistoryAction(FileEntryNode node, ChangeSetActions changeSetActions, HandlerRegistry registry, SetConverter converter, SelectionHandler5 context, SelectionHandler3 selectionHandler) {
        // The short constructor supplies a new SelectedSetProvider as the resolver.
        this(node, changeSetActions, registry, converter, context, selectionHandler, new SelectedSetProvider());
    }

    public HistoryAction(FileEntryNode node, ChangeSetActions changeSetActions, HandlerRegistry registry, SetConverter converter, SelectionHandler5 context, SelectionHandler3 selectionHandler, ItemResolver resolver) {
        super(node);
        this.changeSetActions = Preconditions.checkNotNull(changeSetActions);
        this.registry = Preconditions.checkNotNull(registry);
        this.converter = Preconditions.checkNotNull(converter);
        this.context = Preconditions.checkNotNull(context);
        this.selectionHandler = Preconditions.checkNotNull(selectionHandler);
        // The resolver is the only dependency stored without a null check.
        this.resolver = resolver;

        // Called last, after every field is assigned, so any callback from the node during
        // registration sees a fully built action.
        node.addAndInvoke(this);
    }

    protected boolean canRun(FileEntryNode node) {
        final FileComparison fj = node.getSingleChild();
        if (fj == null) {
            return false;
        }
        final MessageSet curr = SingleMatchLabelResolver.findUniqueMatch(fj, this.registry, this.resolver);
        return curr != null;
    }

    protected void run(FileEntryNode node) {
        final FileComparison entry = node.getSingleChild();
        // Execution expects canRun to have held; a missing child fails here at the precondition
        // check.
        Preconditions.checkNotNull(entry);

        // The match is looked up again at execution time rather than reused from canRun.
        final MessageSet curr = SingleMatchLabelResolver.findUniqueMatch(entry, this.registry, this.resolver);

        this.changeSetActions.renameSet(
                curr,
                this.registry,
                this.converter,
                this.context,
                this.selectionHandler
        );
    }

    @Override
    protected void doExecute(Validatable2 source) {
        // A source that isn't a FileEntryNode throws ClassCastException.
        run((FileEntryNode) source);
    }

    @Override
    protected boolean isExecutable(Validatable2 source) {
        return canRun((FileEntryNode) source);
    }
}
