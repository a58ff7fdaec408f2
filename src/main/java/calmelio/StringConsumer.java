package calmelio;

/**
 * Callback interface that receives a string.
 */
public interface StringConsumer {
  /**
   * Accept given string.
   */
  void accept(String s);
}
