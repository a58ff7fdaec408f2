package calmelio;

/**
 * A single condition.
 */
public interface Condition {

  /**
   * Test if this condition is accepted.
   * @return
   *   {@code true} if it is accepted, {@code false} if not.
   */
  boolean test();
}
