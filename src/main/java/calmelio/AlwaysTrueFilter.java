/*
 * A Checker whose check passes unconditionally, for places that need a filter rejecting nothing.
 */
package calmelio;

final class AlwaysTrueFilter
  implements Checker
{
  @Override
  public boolean check()
  {
    return true;
  }
}
