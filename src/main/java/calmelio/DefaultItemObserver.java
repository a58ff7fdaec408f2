package calmelio;

/**
 * The observer a RowCountTableModel starts with: nothing watches the model's attach and detach
 * until another observer is set, so both calls do nothing.
 */
class DefaultItemObserver implements ItemObserver {
    /**
     * Not final, so a subclass can override only the call it needs.
     */
    public void itemAdded(RowCountTableModel item) {
    }

    public void itemRemoved(RowCountTableModel item) {
    }
}
