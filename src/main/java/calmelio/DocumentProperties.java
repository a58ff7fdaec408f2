package calmelio;

/**
 * The value that the font settings preview puts into its sample document's properties, under the
 * key the first commit gives ("", see FontSettingsPanel). No other code reads document properties,
 * so the value only marks the sample document as using the defaults.
 */
final class DocumentProperties {
  /**
   * Compared by identity; the private constructor keeps this the only instance.
   */
  static final DocumentProperties DEFAULT = new DocumentProperties();

  private DocumentProperties() {
  }
}
