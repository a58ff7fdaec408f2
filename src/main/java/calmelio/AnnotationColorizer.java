package calmelio;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

/**
 * View that colours the annotated lines by age: by revision order or by date, as chosen in its
 * SortOrderPanel. Newer lines get a stronger colour.
 */
final class AnnotationColorizer extends ColoredView {
  private final RevisionStatistics statistics;
  private final List strategies = new ArrayList();
  private RevisionWeigher activeStrategy;

  public AnnotationColorizer(Refreshable3 host, RevisionStatistics statistics) {
    super(host);
    Preconditions.checkNotNull(statistics);
    this.statistics = statistics;
    strategies.add(new RevisionIndex());
    // The date strategy is active at first; the list order is revision order, then date.
    activeStrategy = new DateRangeProgress();
    strategies.add(activeStrategy);
  }

  public List getStrategies() {
    return Collections.unmodifiableList(strategies);
  }

  public RevisionWeigher getActiveStrategy() {
    return activeStrategy;
  }

  public void setActiveStrategy(RevisionWeigher strategy) {
    this.activeStrategy = strategy;
    close();
  }

  @Override
  public Color colorFor(LogEntry entry) {
    // The active strategy's weight decides the colour.
    final float weight = activeStrategy.weigh(entry);
    // a single date or revision gives no range to place the line in
    if (Float.isNaN(weight) || Float.isInfinite(weight)) {
      return null;
    }
    // Weights are clamped to 0..1.
    final float clamped = Math.max(0f, Math.min(1f, weight));
    // Hue 0.6, brightness 1, saturation 0.05 to 0.4; e.g. weight 0.5 gives saturation 0.225.
    return Color.getHSBColor(0.6f, 0.05f + 0.35f * clamped, 1.0f);
  }

  @Override
  public JComponent createView() {
    return new SortOrderPanel(this).getComponent();
  }

  @Override
  public String getLabel() {
    return ViewLabels.getAgeLabel();
  }

  @Override
  public void refresh() {
    // Every strategy is updated, not only the active one, so each is ready when chosen.
    for (int i = 0; i < strategies.size(); i++) {
      ((RevisionWeigher) strategies.get(i)).apply(statistics);
    }
  }
}
