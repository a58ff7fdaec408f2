package calmelio;

final class FileNodeFactory implements ThrowingSupplier {
    @Override
    public Persistable get() {
        return new KeyStrokeMappings();
    }
}
