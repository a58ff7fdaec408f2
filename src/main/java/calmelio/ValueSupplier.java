package calmelio;

/**
 * Supplies a {@link Resolver2}.
 */
public interface ValueSupplier {

  /**
   * Retrieves the value.
   * @return the resolver.
   */
  Resolver2 getValue();
}
