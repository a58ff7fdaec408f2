/*
 * Declares forward and backward int mappings plus minimum and maximum index bounds.
 */
package calmelio;

public interface IntIndexMapper {
  int mapForward(int intValue);

  int mapBackward(int intValue);

  int getMinIndex();

  int getMaxIndex();
}
