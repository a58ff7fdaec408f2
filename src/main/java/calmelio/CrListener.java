package calmelio;

/**
 * Told by a {@link TreeTableSelection} each time its selection state is recalculated.
 */
public interface CrListener
{
  /**
   * Called after each recalculation, with the selection that was recalculated.
   */
  void accept(TreeTableSelection selection);
}
