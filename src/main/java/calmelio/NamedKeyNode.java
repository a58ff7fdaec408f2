package calmelio;

final class NamedKeyNode extends DescribedItem {

    /** The full name. */
    private final String primaryName;

    /** The short name. */
    private final String secondaryName;

    /** Key built from both names. */
    private final ChangeType5 key;

    /**
     * Constructor.
     *
     * @param item          The repository path of this node.
     * @param primaryName   The full item name.
     * @param secondaryName The short item name.
     */
    public NamedKeyNode(RepositoryPath item, String primaryName,
                        String secondaryName) {
        super(item);

        // Ensure that at least one name is initialized.
        Preconditions.checkTrue((primaryName != null) ||
                                        (secondaryName != null));

        this.primaryName = primaryName;
        this.secondaryName = secondaryName;
        // One of the names may be null; the key is built from both names.
        key = ChangeType5.of(primaryName, secondaryName);
    }

    public String getPrimaryName() {
        return primaryName;
    }

    public String getSecondaryName() {
        return secondaryName;
    }

    public ChangeType5 getKey() {
        return key;
    }
}
