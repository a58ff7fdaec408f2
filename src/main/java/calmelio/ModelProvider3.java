/*
 * Supplies a root ContextProvider.
 */
package calmelio;

public abstract interface ModelProvider3
{
  public abstract ContextProvider getRoot();
}
