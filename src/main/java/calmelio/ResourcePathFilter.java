package calmelio;

/**
 * An interface for filters that determine whether a resource path should be accepted or not.
 * 
 */
public interface ResourcePathFilter {

  /**
   * Determines whether the given path is accepted.
   * 
   * @param path the path
   * 
   * @return if the path is accepted
   */
  boolean accept(ResourcePath path);
}
