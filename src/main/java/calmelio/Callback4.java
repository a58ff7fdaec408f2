/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package calmelio;

public interface Callback4
{
  void run();
}
