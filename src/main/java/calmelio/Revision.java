/*
 * Immutable value object built from five fields, either from a FileRevisionInfo or from explicit
 * arguments. The three string fields are required to be non-null.
 */
package calmelio;

public final class Revision implements NamedValue2 {
  public static Revision from(FileRevisionInfo entry) {
    // Field mapping: path becomes the name, author the value, revision the label, timestamp the
    // size, and the binary flag the folder flag.
    return new Revision(entry.getPath(), entry.getAuthor(), entry.getRevision(), entry.getTimestamp(), entry.isBinary());
  }

  public static Revision create(String authorName, String commitHash,
                                String timestamp, long revisionNumber,
                                boolean isBinary)
  {
    // Arguments are passed on positionally: authorName becomes the name, commitHash the value,
    // timestamp the label, revisionNumber the size, and isBinary the folder flag.
    return new Revision(authorName, commitHash, timestamp, revisionNumber, isBinary);
  }

  private final String name;

  private final String path;

  private final String label;

  private final long size;

  private final boolean folder;

  private Revision(String name, String value, String label, long size, boolean isFolder) {
    Preconditions.checkNotNull((Object) name);
    Preconditions.checkNotNull((Object) value);
    Preconditions.checkNotNull((Object) label);
    this.name = name;
    this.path = value;
    this.label = label;
    this.size = size;
    this.folder = isFolder;
  }

  @Override
  public final String getName() {
    return name;
  }

  @Override
  public final boolean isEnabled() {
    // Reports the folder flag that was set at construction.
    return folder;
  }

  @Override
  public final String getValue() {
    return path;
  }

  public final String getLabel() {
    return label;
  }

  public final long getSize() {
    return size;
  }
}
