package calmelio;

/**
 * While registered, reports each file whose entry the command changed to the view, as the local
 * file it stands for, so the view shows its new state.
 */
abstract class CellWrapperBase implements RegistryListener, EntryListener {
    private final ViewCallbacks callbacks;
    private final StatusSource files;

    protected CellWrapperBase(ViewCallbacks callbacks, StatusSource files) {
        Checks.notNull(callbacks);
        Checks.notNull(files);
        this.callbacks = callbacks;
        this.files = files;
    }

    @Override
    public void onAdded(ListenerRegistry3 registry) {
        registry.addListener((EntryListener) this);
    }

    @Override
    public void onRemoved(ListenerRegistry3 registry) {
        registry.removeListener((EntryListener) this);
    }

    @Override
    public void visit(RepositoryPath file, CvsEntry entry) {
        callbacks.onObject(new FileResource(file, files.toFile(file.getRelativePath()), entry));
    }
}
