package calmelio;

import java.util.Iterator;

/**
 * Finds an item of a directory by its name.
 */
final class EntryLookup {

    private EntryLookup() {
    }

    /**
     * @return the item of the directory with the given name, or null if it has none
     */
    static NamedValue find(ItemList directory, String name) {
        for (Iterator it = directory.getItems().iterator(); it.hasNext();) {
            NamedValue item = (NamedValue) it.next();
            // The first item with that label wins. An item with a null label never matches.
            if (name.equals(item.getLabel())) {
                return item;
            }
        }
        return null;
    }
}
