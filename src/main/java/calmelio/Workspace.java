package calmelio;

/**
 * Workspace.
 */
public interface Workspace extends Action3 {

  /** Reload work space. */
  void reload();

  /**
   * Get the root registry of this work space.
   * @return root registry.
   */
  ComponentRegistry getRoot();

  /**
   * Get name of the work space.
   * @return  name of the work space.
   */
  String getName();

  /**
   * Get settings of this work space.
   * @return setting.
   */
  DiffSource getSettings();

  /**
   * Get the revision set of this work space.
   * @return revision set.
   */
  TreeTableListener getRevisionSet();
}
