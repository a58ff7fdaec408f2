/*
 * Three fixed TransferMode instances that are compared by identity; the private constructor blocks
 * any others, and toString returns the display label.
 */
package calmelio;

/** Modes for transferring a file: automatic, text or binary. */

final class TransferMode {
    private final String label;

    private TransferMode(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

    public final static TransferMode AUTO = new TransferMode("Auto");
    public final static TransferMode TEXT = new TransferMode("Text");
    public final static TransferMode BINARY = new TransferMode("Binary");
}
