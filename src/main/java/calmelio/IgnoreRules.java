package calmelio;

/**
 * Decides whether two lines count as equal under the comparison settings in force.
 */
public interface IgnoreRules {
    boolean isSimilar(String line1, String line2, CancellableAction action) throws ProcessingException;
}
