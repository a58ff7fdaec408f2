package calmelio;

/**
 * Source of the change sets (a {@link HandlerRegistry}) that the file table shows and filters by.
 */
public interface HandlerSource {

  /**
   * @return the change sets, or null while no project is open
   */
  HandlerRegistry getRegistry();
}
