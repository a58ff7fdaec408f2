package calmelio;

/**
 * Creates the empty object that a settings document names by its type key.
 */
public interface CreatorFactory {

	/**
	 * Failure to create is reported as PreferenceException.
	 */
	Persistable create() throws PreferenceException;
}
