/*
 * Lifecycle callbacks open, close and reset, plus a factory method for a ManagedFrame.
 */
package calmelio;

interface StateListener2 {
    void open();

    void close();

    void reset();

    ManagedFrame createViewModel();
}
