/*
 * Holds a required MessageSet and gives its summary as the wrapper's string form, so toString
 * shows the item by its summary.
 */
package calmelio;

final class ItemWrapper {

    private final MessageSet item;

    /**
     * @pre item != null
     */
    public ItemWrapper(MessageSet item) {
        Preconditions.checkNotNull(item);
        this.item = item;
    }

    /**
     * @post result != null
     */
    public MessageSet getItem() {
        return item;
    }

    @Override
    public String toString() {
        return item.getSummary();
    }
}
