/*
 * Factory that hands out a new default TableLayoutSettings on each create call.
 */
package calmelio;

final class DefaultEntryFactory implements CreatorFactory
{
  @Override
  public Persistable create()
  {
    return new TableLayoutSettings();
  }
}
