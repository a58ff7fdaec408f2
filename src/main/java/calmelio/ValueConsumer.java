/*
 * Accepts a single value of any type.
 */
package calmelio;

public interface ValueConsumer {
  
  void accept(Object value);
}
