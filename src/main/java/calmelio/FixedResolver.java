/*
 * Differ that ignores both elements and always returns the non-null Orderable given at
 * construction.
 */
package calmelio;

public final class FixedResolver implements Differ {
  private final Orderable value;

  public FixedResolver(Orderable value) {
    this.value = Preconditions.checkNotNull(value);
  }

  public Orderable diff(DocumentElement left, DocumentElement right) {
    return this.value;
  }
}
