package calmelio;

/**
 * Pairs a label with a mutable file mode; the three constants are shared mode instances.
 */
final class FileTypeEntry {

  public static final FileMode textType = new FileMode("Text File");
  public static final FileMode binaryType = new FileMode("Binary File");
  public static final FileMode ignoreType = new FileMode("Ignore");

  private final String label;
  private FileMode mode;

  public FileTypeEntry(String label, FileMode mode) {
    this.label = label;
    this.mode = mode;
  }

  @Override
  public String toString() {
    // Label and mode are joined with no separator; a null mode prints as "null".
    return this.label + this.mode;
  }

  public String getLabel() {
    return label;
  }

  public FileMode getMode() {
    return mode;
  }

  public void setMode(FileMode mode) {
    this.mode = mode;
  }
}
