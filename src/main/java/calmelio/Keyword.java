package calmelio;

/**
 * One word as found on one help page: how often it occurs there and its summed section weight.
 */
public class Keyword {
  private final String keyword;
  private final HelpSource source;
  private int frequency;
  private double weight;

  public Keyword(String keyword, HelpSource source) {
    this.keyword = Preconditions.checkNotNull(keyword);
    this.source = Preconditions.checkNotNull(source);
  }

  public String getKeyword() {
    return keyword;
  }

  public HelpSource getSource() {
    return source;
  }

  public int getFrequency() {
    return frequency;
  }

  public double getWeight() {
    return weight;
  }

  public void incrementCount() {
    // Both counts start at 0 and only grow.
    frequency++;
  }

  public void addWeight(double value) {
    // Weights are summed, so a word found in several sections adds each section's weight.
    weight += value;
  }
}
