/*
 * Pairs a fixed file name pattern with a kind (text, binary or ignore) that can be changed later.
 */
package calmelio;

final class FilePattern {

  public static final PatternKind TEXT = new PatternKind("Text File");
  public static final PatternKind BINARY = new PatternKind("Binary File");
  public static final PatternKind IGNORE = new PatternKind("Ignore");

  private final String label;
  /**
   * Not final, because applyOption replaces it.
   */
  private PatternKind mode;

  public FilePattern(String label, PatternKind mode) {
    this.label = label;
    this.mode = mode;
  }

  @Override
  public String toString() {
    // Pattern and kind are joined with no separator.
    return this.label + this.mode;
  }

  public String getPattern() {
    return label;
  }

  public PatternKind getKind() {
    return mode;
  }

  public void applyOption(PatternKind mode) {
    this.mode = mode;
  }
}
