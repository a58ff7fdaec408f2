/*
 * Interface for objects that can be started and stopped through a start and stop pair.
 */
package calmelio;

public interface Lifecycle {

    void start();

    void stop();
}
