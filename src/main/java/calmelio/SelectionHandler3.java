/*
 * Single-method callback that takes a ValidationException.
 */
package calmelio;

public interface SelectionHandler3 {
  void onSelect(ValidationException selection);
}
