package calmelio;

/**
 * Supplies a value when get is called.
 */
public interface ValueSupplier2 {
	/**
	 * Returns the value.
	 * 
	 * @return the value.
	 */
	Object get();
}
