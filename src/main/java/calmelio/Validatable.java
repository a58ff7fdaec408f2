package calmelio;

/**
 * Interface for objects which can internally validate their state.
 */
public interface Validatable {
  /**
   * Checks this object internally for validity.
   *
   * @return true if object is in a valid state, else false
   */
  boolean isValid();
}
