/*
 * Each getter returns a constant literal. Callers therefore get the same text on every call, and
 * no locale or resource lookup is involved.
 */
package calmelio;

/**
 * Fixed English texts for selecting files by pattern and copying the selected file information.
 */
public final class FileSelectStrings {

    /**
     * This menu text and the description below belong to the same copy action.
     */
    public static String getCopySelectedInfoMenuText() {
        return "Copy Selected Info";
    }

    public static String getCopySelectedInfoDescription() {
        return "Copy the information of the selected files to the clipboard.";
    }

    /**
     * This title and prompt belong to the select dialog; the deselect pair below mirrors them word
     * for word.
     */
    public static String getSelectDialogTitle() {
        return "Select Files";
    }

    public static String getSelectPrompt() {
        return "Select the files whose names match this pattern.";
    }

    public static String getDeselectDialogTitle() {
        return "Deselect Files";
    }

    public static String getDeselectPrompt() {
        return "Deselect the files whose names match this pattern.";
    }

    public static String getFilePatternLabel() {
        return "File Pattern";
    }

    /**
     * Shown when the pattern field is left empty.
     */
    public static String getEmptyPatternMessage() {
        return "Please enter a file pattern.";
    }
}
