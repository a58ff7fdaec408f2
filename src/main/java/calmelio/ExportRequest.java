package calmelio;

/**
 * What an export asks for: the value written after "-d", and the tag, if any.
 */
final class ExportRequest {

  /**
   * Both fields start null; nothing in this class sets them.
   */
  String revision;

  String tag;
}
