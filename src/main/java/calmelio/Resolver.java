package calmelio;

/**
 * Maps a tree node to an object through apply.
 */
public interface Resolver {
  Object apply(final TreeNodeBase node);
}
