package calmelio;

final class LogEntryFactory implements ThrowingSupplier {
    @Override
    public Persistable get() {
        return new LogEntry();
    }
}
