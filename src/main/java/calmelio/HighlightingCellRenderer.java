/*
 * Colors log entries whose repository key compares at or above a threshold and leaves the rest
 * uncolored; the view and refresh are delegated to a RevisionFilterPanel built around this
 * renderer.
 */
package calmelio;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

/**
 * Highlights log entries at or above a threshold revision.
 */
public final class HighlightingCellRenderer extends ColoredView {
  private static final Color HIGHLIGHT = new Color(224, 232, 255);
  private final RevisionFilterPanel helper;
  private ComparableKey threshold;

  public HighlightingCellRenderer(Refreshable3 analyzer, RevisionStatistics cvsStatistics, ListCellRenderer reference) 
  {
    super(analyzer);
    
    helper = new RevisionFilterPanel(this, cvsStatistics, reference);
  }
  
  @Override
  public Color colorFor(LogEntry entry) {
    // With no threshold nothing is highlighted; otherwise a key comparing below the threshold gets
    // null, and an equal or greater key gets HIGHLIGHT.
    if (threshold == null)
      return null;

    if (entry.getRepository().compareTo(threshold) < 0) 
      return null;

    return HIGHLIGHT;
  }

  @Override
  public JComponent createView() {
    return helper.createPanel();
  }

  @Override
  public String getLabel() {
    return ViewLabels.getRevisionLabel();
  }
  
  @Override
  public void refresh() {
    helper.refresh();
  }

  /**
   * @return Returns the threshold.
   */
  public ComparableKey getThreshold() {
    return threshold;
  }
  
  /**
   * @param threshold The threshold to set.
   */
  void setThreshold(ComparableKey threshold) {
    // close() runs after every threshold change, including a change to null.
    this.threshold = threshold;

    close();
  }
  
}
