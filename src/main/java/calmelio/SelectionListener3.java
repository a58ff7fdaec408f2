/*
 * Callback receiving result lists via onResults and completion via onDone.
 */
package calmelio;

import java.util.List;

public interface SelectionListener3 {

    void onResults(List listeners);

    void onDone();
}
