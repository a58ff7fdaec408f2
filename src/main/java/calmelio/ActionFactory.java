package calmelio;

/**
 * Interface class providing a single create() method to construct an
 * instance of MessageSet.
 */
public interface ActionFactory {
    /**
     * Called once for each instance that is built.
     */
    MessageSet create(HandlerRegistry finderFactory);
}
