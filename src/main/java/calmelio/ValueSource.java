package calmelio;

/**
 * A stored entry of an older settings format that yields the repository it describes.
 */
public abstract class ValueSource implements Persistable {

    /**
     * Each subclass builds the repository node from its stored entry.
     */
    public abstract TreeNode2 get();
}
