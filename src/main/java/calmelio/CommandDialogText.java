/*
 * Supplies fixed English texts for a command dialog and builds messages whose wording depends on a
 * count. argumentsHint and the two variable messages add a plural "s" only when there is more than
 * one item.
 */
package calmelio;

import java.util.Collection;

public final class CommandDialogText {

    public static String commandLabel() {
        return "Command";
    }

    public static String argumentsLabel() {
        return "Arguments";
    }

    public static String commandEmptyMessage() {
        return "The Command input field must not be empty!";
    }

    public static String commandTooltip() {
        return "Select the command which should be invoked.";
    }

    public static String argumentsEmptyMessage() {
        return "The Arguments input field must not be empty!";
    }

    /**
     * With 0 the result is "Specify the necessary arguments for the command.". With 1, ",
     * especially the required variable" is added before the period, and with 3 it ends in
     * "variables.".
     */
    public static String argumentsHint(int variableCount) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Specify the necessary arguments for the command");
        if (variableCount > 0) {
            stringBuilder.append(", especially the required variable");
            if (variableCount > 1) {
                stringBuilder.append("s");
            }
        }
        stringBuilder.append(".");
        return stringBuilder.toString();
    }

    public static String missingArgumentMessage() {
        return "At least one required argument is missing.";
    }

    public static String requiredVariablesMessage(Collection collection) {
        return buildVariableMessage(collection, "The Arguments require the variable");
    }

    public static String mustUseVariableMessage(Collection collection) {
        return buildVariableMessage(collection, "You must use the variable");
    }

    /**
     * The collection must be non-null and non-empty. For example, two names with the prefix "You
     * must use the variable" give "You must use the variables ", then the names joined by
     * StringUtil with NameFormatter, then ".".
     */
    private static String buildVariableMessage(Collection collection, String str) {
        Preconditions.checkTrue(collection != null && collection.size() > 0);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(str);
        if (collection.size() > 1) {
            stringBuilder.append('s');
        }
        stringBuilder.append(' ');
        StringUtil.joinCollectionWith(collection, stringBuilder, new NameFormatter());
        stringBuilder.append(".");
        return stringBuilder.toString();
    }
}
