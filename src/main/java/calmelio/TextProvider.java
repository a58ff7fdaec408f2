package calmelio;

/**
 * A rendered component that can give its shown text, e.g. for copying it to the clipboard.
 */
public interface TextProvider {
    String getText();
}
