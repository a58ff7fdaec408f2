package calmelio;

import javax.swing.Icon;

/**
 * A provider for file icons.
 */
public interface FileIconProvider {
  
  /**
   * Returns the icon for the given file.
   *
   * @param file the file
   * @return the icon
   */
  Icon getIcon(CheckedSession file);
  
  /**
   * Returns the status icon for the given state.
   *
   * @param state the state
   * @return the icon
   */
  Icon getStatusIcon(TreeNodeImpl state);

  /**
   * Returns a label for the given state.
   *
   * @param state the state
   * @return the label
   */
  String getLabel(TreeNodeImpl state);

  /**
   * Returns whether the given state is modified.
   *
   * @param state the state
   * @return whether the given state is modified.
   */
  boolean isModified(TreeNodeImpl state);
}
