/*
 * Supplies the fixed English texts for the annotate action: label, title, description, empty-file
 * message and a window name built around a given value.
 */
package calmelio;

public final class AnnotateStrings {

    public static String getDescription() {
        return "Show an annotated view of the current selected file.";
    }

    /**
     * Title reuses the label text, so changing getLabel changes both.
     */
    public static String getTitle() {
        return getLabel();
    }

    public static String getTitledName(String what) {
        return MessageFormatter.format("[{0}] - Annotated view", what);
    }

    public static String getLabel() {
        return "Annotate";
    }

    public static String getEmptyMessage() {
        return "File is empty - nothing to display.";
    }

}
