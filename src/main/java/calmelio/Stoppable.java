/*
 * Something that can be told to stop with a single call.
 */
package calmelio;

public interface Stoppable {
    void stop();
}
