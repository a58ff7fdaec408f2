package calmelio;

/**
 * Formats a file table row (an Entry) by its name; the text the table search and the file
 * filter match against.
 */
public final class FileNameFormatter implements ValueFormatter {

  @Override
  public String format(Object value) {
    // Only the name is used, so equally named files in different folders match alike.
    return ((Entry) value).getName();
  }
}
