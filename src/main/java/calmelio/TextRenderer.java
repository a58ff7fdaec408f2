package calmelio;

/**
 * Formats text from a password store, and may throw when the store is cancelled.
 */
public interface TextRenderer {
  String format(final PasswordStore2 store) throws PasswordStoreCancelledException;
  String formatSummary(final PasswordStore2 store) throws PasswordStoreCancelledException;

  void report(final String first, final String second, final String third);
}
