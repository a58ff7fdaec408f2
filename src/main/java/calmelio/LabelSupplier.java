package calmelio;

/**
 * Supplies one display label.
 */
public interface LabelSupplier {

	String getLabel();
}
