/*
 * Callback that receives a RevisionLog through handle.
 */
package calmelio;

public interface Consumer {
  void handle(final RevisionLog log);
}
