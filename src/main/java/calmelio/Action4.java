/*
 * Declares a single no-argument callback, execute, that implementors run for its side effects.
 */
package calmelio;

public interface Action4
{

  public abstract void execute();
}
