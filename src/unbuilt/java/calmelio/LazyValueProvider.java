package calmelio;

/**
 * Creates the diff window for its key only when asked.
 */
class LazyValueProvider implements ValueSupplier2 {

    final String key;
    final DiffWindowFactory owner;

    LazyValueProvider(DiffWindowFactory owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public DiffWindow get() {
        return owner.createWindow(key, owner.viewFactory);
    }
}
