package calmelio;

/**
 * Creates a {@link DualSource} from the peer of a given entry.
 */
public final class ResultFactory2 implements ViewFactory {

    private final ComponentFocusTracker context;

    public static ViewFactory of(final ComponentFocusTracker context) {
        return new ResultFactory2(context);
    }

    private ResultFactory2(final ComponentFocusTracker context) {
        this.context = Preconditions.checkNotNull(context);
    }

    @Override
    public ComponentFocusTracker getView() { return context; }

    /**
     * Resolves the peer of the given node; returns null if the node has no peer.
     */
    public DualSource convertFile(final EditorViewport key, final LinkedNode node) {
        // A node with no peer gives null, not an exception.
        final LinkedNode peer = node.getPeer();
        if (peer == null)
            return null;
        return EntryNavigator.resolveEntry(key.getDocument(), peer);
    }

    @Override
    public DualSource create(final EditorViewport key, final IndexedItem ef) {
        // Every item passed in must be a LinkedNode, or the cast fails.
        return convertFile(key, (LinkedNode) ef);
    }
}
