package calmelio;

/**
 * The combined state of the files in a directory: the state they all share, or {@link #MIXED}.
 */
public final class FileState implements Labeled {

  /**
   * MIXED has a null type and a count of 0, and combine recognises it by identity only.
   */
  public static final FileState MIXED = new FileState(null, 0);

  /**
   * Adds one file's state; a null state stands for no file yet. Once the states differ the result
   * is {@link #MIXED}.
   */
  public static FileState combine(FileState state, ChangeType4 type) {
    if (state == null) {
      return new FileState(type, 1);
    }
    // Once mixed, the result stays mixed whatever states follow.
    if (state == MIXED || state.type != type) {
      return MIXED;
    }
    // Example: three files of one type give a count of 3 and the summary "All 3 files " plus the
    // label.
    return new FileState(type, state.count + 1);
  }

  private final ChangeType4 type;
  private final int count;

  private FileState(ChangeType4 type, int count) {
    this.type = type;
    this.count = count;
  }

  /**
   * @return the shared state, null for {@link #MIXED}
   */
  public ChangeType4 getType() {
    return type;
  }

  @Override
  public String getLabel() {
    return type != null ? type.getLabel() : "Mixed";
  }

  public String getSummary() {
    if (type == null) {
      return "Files in several states";
    }
    return count == 1 ? "1 file " + type.getLabel() : "All " + count + " files " + type.getLabel();
  }

  @Override
  public String toString() {
    return getLabel();
  }
}
