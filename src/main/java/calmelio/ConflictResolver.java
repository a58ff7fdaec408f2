package calmelio;

/**
 * Differ that returns the orderable of the first element.
 */
public final class ConflictResolver implements Differ {

  @Override
  public Orderable diff(DocumentElement first, DocumentElement second) {
    // The second element is ignored.
    return first.getOwner();
  }
}
