package calmelio;

/**
 * Supplies one display label.
 */
public interface LabelProvider {

	String getLabel();
}
