package calmelio;

/**
 * Something with a position in an order that decides which other items it stands for.
 */
public interface Orderable {
    /**
     * The position; -1 means none.
     */
    int getOrder();

    /**
     * True when this item stands for the other in the order.
     */
    boolean accepts(Orderable other);
}
