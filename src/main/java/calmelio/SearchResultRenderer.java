package calmelio;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a search result as its page title with the relevance in percent.
 */
final class SearchResultRenderer extends DefaultListCellRenderer {
  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // Values that are not search results are passed through unchanged.
    Object text = value;
    if (value instanceof SearchResult) {
      SearchResult result = (SearchResult) value;
      // The score is rounded to a whole percent, e.g. 0.876 shows as "(88%)".
      text = result.getTitle() + " (" + Math.round(result.getScore() * 100) + "%)";
    }
    return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
  }
}
