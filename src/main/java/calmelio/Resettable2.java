/*
 * Job that can also be run directly through execute.
 */
package calmelio;

public interface Resettable2 extends Job {
  void execute();
}
