/*
 * Receiver of double values plus a text message; ListSaveCallback passes one along as progress.
 */
package calmelio;

public interface DoubleHandler {
    void accept(double d);

    void setMessage(String message);
}
