/*
 * Supplies fixed English labels and tooltips for the change-set edit and move actions. The three
 * labels go through MessageText.appendEllipsis, and the two tooltips are returned as they stand.
 */
package calmelio;

/**
 * Labels that open a dialog get an ellipsis through MessageText. Tooltips are plain sentences.
 */
public class ChangeSetActionText {

    public static String getEditPropertiesLabel() {
        return MessageText.appendEllipsis("Edit Properties");
    }

    public static String getEditChangeSetPropertiesLabel() {
        return MessageText.appendEllipsis("Edit Change Set Properties");
    }

    public static String getEditChangeSetTooltip() {
        return "Edit the properties of the selected Change Set.";
    }

    public static String getMoveToChangeSetLabel() {
        return MessageText.appendEllipsis("Move to Change Set");
    }

    public static String getMoveFilesTooltip() {
        return "Move the selected files to another existing or new Change Set.";
    }
}
