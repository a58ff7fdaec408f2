package calmelio;

/**
 * The project a project context holds.
 */
public interface Lister
{
  /**
   * @return the open project, null while none is open
   */
  Project getRoot();
}
