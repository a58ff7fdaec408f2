package calmelio;

/**
 * Maps persisted objects to their type keys and type keys to new objects.
 */
public interface ObjectIdRegistry {

	String getIdentifier(Persistable entry) throws PreferenceException;

	/**
	 * The inverse of getIdentifier: a new object for a stored type key.
	 */
	Persistable create(String key) throws PreferenceException;
}
