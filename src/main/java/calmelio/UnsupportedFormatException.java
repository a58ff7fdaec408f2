package calmelio;

/**
 * Checked exception signalling an unsupported format.
 */
public final class UnsupportedFormatException extends Exception {
}
