package calmelio;

public final class ObjectNode extends TreeNodeBase {

    /**
     * The formatter with which we generate our string representation.
     */
    private final ValueFormatter formatter;

    /**
     * Constructor. Please note that the <code>userObject</code> will be used
     * to create the string representation of this item.
     *
     * @param userObject    The user object to contain.
     * @param formatter The formatter to use. This is a formatter for the
     *                  <code>userObject</code>, not for the string
     *                  representation.
     */
    public ObjectNode(Object userObject, ValueFormatter formatter) {
        super();

        // Both are required; toString dereferences them.
        Preconditions.checkNotNull(userObject);
        Preconditions.checkNotNull(formatter);

        this.formatter = formatter;
        this.userObject = userObject;
    }

    /**
     * Returns our string representation.
     *
     * @return The string representation of this object.
     */
    @Override
    public String toString() {
        // The formatter receives the user object itself, not this node.
        return this.formatter.format(this.userObject);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
        super.dispose();

        // After dispose the user object is null, so toString is only valid before disposal.
        this.userObject = null;
    }

    /** The user object. */
    private Object userObject;

    /**
     * Returns our user object.
     *
     * @return The user object.
     */
    public Object getUserObject() {
        return this.userObject;
    }

    /**
     * Sets a new user object for this node.
     *
     * @param newUserObject The new user object for this node.
     */
    void setUserObject(Object newUserObject) {
        Preconditions.checkNotNull(newUserObject);

        this.userObject = newUserObject;
    }

    /**
     * Inserts the node at the specified index.
     *
     * @param index   The slot to insert this node into.
     * @param newNode The node to insert.
     */
    public void insertChild(int index, ObjectNode newNode) {
        insert(index, newNode);
    }

    /**
     * Add a new node.
     *
     * @param node The node to add.
     */
    public void addChild(ObjectNode node) {
        add(node);
    }
}
