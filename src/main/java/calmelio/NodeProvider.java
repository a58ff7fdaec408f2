/*
 * Supplier whose every get call builds a new ChangeTrackingPanel from the two host keys given at
 * construction.
 */
package calmelio;

class NodeProvider implements ValueSupplier2 {
    final HostKey first;
    final HostKey second;
    final CommitChecker factory;

    NodeProvider(CommitChecker instance, HostKey key1, HostKey key2) {
        this.factory = instance;
        this.first = key1;
        this.second = key2;
    }

    @Override
    public DialogPage get() {
        return new ChangeTrackingPanel(first, second);
    }
}
