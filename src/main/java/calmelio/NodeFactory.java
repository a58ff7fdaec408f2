package calmelio;

/**
 * Defines the requirements for a factory of {@link FileComparison2} objects.
 */
public interface NodeFactory {

	/**
	 * Creates an object for <code>info</code>.
	 *
	 * @param info The underlying object.
	 * @return The created object.
	 */
	public FileComparison2 create(Object info);
}
