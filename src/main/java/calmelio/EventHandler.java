/*
 * Callback that handles one Event and may fail with an IOException.
 */
package calmelio;

import java.io.IOException;

public interface EventHandler {

 void handle(Event event) throws IOException;

}
