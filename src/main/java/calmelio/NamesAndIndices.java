/*
 * Holds a names array and an indices array as given; the getters return those same arrays, not
 * copies.
 */
package calmelio;

public final class NamesAndIndices {

  private final String[] names;
  private final int[] indices;

  public NamesAndIndices(String[] names, int[] indices) {
    this.names = names;
    this.indices = indices;
  }

  public String[] getNames() {
    return names;
  }

  public int[] getIndices() {
    return indices;
  }
}
