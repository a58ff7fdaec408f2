/*
 * IOException subtype whose message is always "Cancelled".
 */
package calmelio;

import java.io.IOException;

/**
 * Operation was cancelled.
 */
public class CancelledException extends IOException {
    public CancelledException() {
        super("Cancelled");
    }
}
