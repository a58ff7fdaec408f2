package calmelio;

/**
 * A choosable option whose editor holds a text value, such as a revision or a tag.
 */
public interface ValidatingOption extends ProcessingTarget {

    /**
     * The editor's current text; handling of null is left to the implementation.
     */
    String getValue();
}
