package calmelio;

/**
 * Combo box for selecting an entry, with a wildcard entry as default.
 */
final class SelectionList extends ComboField implements ListChangeHandler {
    /**
     * One shared wildcard ("*") entry is used by all lists. It is added and selected whenever the
     * list has no entries.
     */
    private static final Parent wildcardEntry = new PatternBase(MessageText.getAllFilesFilter(), "*");

    private final NotifyingList entries = new NotifyingList(this);

    public SelectionList(String s) {
        super(s);
        ensureDefault();
        listChanged();
    }

    @Override
    public void listChanged() {
        // The list lock wraps the rebuild so that clearing and refilling the model counts
        // as one update. The previous selection is then restored.
        entries.getLock().acquire();
        try {
            Parent last = (Parent)getSelectedItem();
            getComboBox().removeAllItems();
            ensureDefault();
            setItems(entries);
            setSelectedItem(last);
        } finally {
            entries.getLock().release();
        }
    }

    public void clearEntries() {
        entries.clear();
    }

    public Parent getSelectedEntry() {
        // No selection means the wildcard, so callers never get null.
        Parent entry = (Parent)getSelectedItem();
        if (entry == null) {
            return wildcardEntry;
        }
        return entry;
    }

    public void addEntry(Parent entry) {
        if (entry == null) {
            return;
        }
        entries.add(entry);
    }

    public void removeEntry(Parent entry) {
        if (entry == null) {
            return;
        }
        entries.remove(entry);
    }

    public boolean selectEntry(Parent entry) {
        if (entry == null) {
            return false;
        }
        // Only entries already in the list can be selected. Unknown entries return false and leave
        // the selection unchanged.
        if (entries.indexOf(entry) < 0) {
            return false;
        }
        setSelectedItem(entry);
        return true;
    }

    private void ensureDefault() {
        if (entries.isEmpty()) {
            addEntry(wildcardEntry);
            selectEntry(wildcardEntry);
        }
    }
}
