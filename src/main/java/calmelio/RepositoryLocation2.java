package calmelio;

/**
 * Declares a single method returning the location as a string.
 */
public interface RepositoryLocation2 {

	String getLocation();
}
