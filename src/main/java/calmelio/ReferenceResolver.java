package calmelio;

/**
 * Supplies the objects of a settings document by their ids while it is read.
 */
public interface ReferenceResolver {

	/**
	 * Reads the given document; the two lookups below serve the objects it holds.
	 */
	void read(XmlDocument document) throws PreferenceException;

	Persistable getById(String name, String type, TypedKey element) throws DescribeException;

	Persistable getByRef(String name, String type, TypedKey element) throws DescribeException;
}
