package calmelio;

import javax.swing.Icon;

/**
 * A renderer that knows how to fetch string texts and icons from
 * objects that implement <code>IconProvider3</code> and showing them
 * accordingly in list cell renderers.
 */
public final class ItemCellRenderer extends LabelingListCellRenderer {
  /**
   * Returns the text that's shown in the list by passing the given object to
   * <code>displayText</code> in <code>SwingUtils</code>.
   */
  @Override protected String getLabelText(Object value) {
    return SwingUtils.displayText(value);
  }

  /**
   * Returns the icon that's shown in the label for an object that implements
   * <code>IconProvider3</code> by delegating to its <code>getIcon</code> method. Other objects will
   * not have an icon.
   */
  @Override protected Icon getLabelIcon(Object element) {
    // Other objects and null get no icon.
    if (element instanceof IconProvider3) {
      return ((IconProvider3) element).getIcon();
    }
    return null;
  }
}
