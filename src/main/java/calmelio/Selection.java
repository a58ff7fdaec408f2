package calmelio;

/**
 * A selection source that tells whether anything is selected (TreeTableSelection's tree and table
 * selection models).
 */
public interface Selection {
  /**
   * True when at least one item is selected in this source.
   */
  boolean hasSelection();
}
