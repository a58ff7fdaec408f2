package calmelio;

/**
 * Implemented by Components that are using an own <code>Options</code>
 * and a <code>ColumnDefinition</code>.
 */
public interface ModelProvider {

  /** @return the <code>ColumnDefinition</code> of this Component */
  public ColumnDefinition getModel();

  /** @return the <code>Options</code> of this Component  */
  public ItemFinder getOptions();
}
