package calmelio;

/**
 * Chooses the line separator that a document is saved with.
 */
final class TextWriters {

  private TextWriters() {
  }

  /**
   * The separator of the document as it was read (current) wins; without one, the result's
   * separator is used, and without that the platform's. The title and the owner of a question are
   * not needed for this choice.
   */
  static TextWriter create(String title, SelectionHandler5 owner, Provider current,
      Provider result) {
    // A provider that is present but returns null counts as missing, so the choice falls through
    // to result and then to the platform separator.
    TextWriter separator = current != null ? current.get() : null;
    if (separator == null && result != null) {
      separator = result.get();
    }
    return separator != null ? separator : LineSeparatorWriter.getInstance();
  }
}
