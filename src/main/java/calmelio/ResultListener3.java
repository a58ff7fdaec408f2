/*
 * Callback interface that takes one RevisionNode2 per handle call.
 */
package calmelio;

public interface ResultListener3 {
  void handle(RevisionNode2 driver);
}
