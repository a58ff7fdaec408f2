package calmelio;

/**
 * A key with a text value that keys can be ordered by; its label is that value.
 */
interface ComparableKey extends SortableStatus {

    String getValue();

    /**
     * The label is always the value unless an implementation overrides this.
     */
    @Override
    default String getLabel() {
        return getValue();
    }
}
