/*
 * Holds two strings, which may be null, and is created only inside this package and read through
 * getters.
 */
package calmelio;

/**
 * Pair of two strings.
 */
public final class Pair {
  Pair(String first, String second) {
    this.first = first;
    this.second = second;
  }

  public String getSecond() {
    return second;
  }

  public String getFirst() {
    return first;
  }

  private final String first;
  private final String second;
}
