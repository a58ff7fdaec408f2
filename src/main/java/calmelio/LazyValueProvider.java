/*
 * Defers creating a DiffWindow. Each get call asks the owner to create one for the key, reading
 * the owner's source field at that moment.
 */
package calmelio;

class LazyValueProvider implements ValueSupplier2 {

    final String key;
    final ServiceDispatcher owner;

    LazyValueProvider(ServiceDispatcher owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public DiffWindow get() {
        return owner.createHandler(key, owner.source);
    }
}
