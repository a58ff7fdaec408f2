package calmelio;

/**
 * Objects that can be described.
 */
public interface Describable extends ProcessingTarget {

    /**
     * Returns the description.
     * @return Description in short form.
     */
    String getDescription();

}
