/*
 * Receives actions and tasks; two overloads also take a life value and a keepSelection flag, which
 * DiffTaskRunner sets to 10 and true.
 */
package calmelio;

public interface TreeEventSink {
  void add(final Action3 topop);

  void add(final Action3 topop, final int life, final boolean keepSelection);

  void add(final Task topop, final int life, final boolean keepSelection);
}
