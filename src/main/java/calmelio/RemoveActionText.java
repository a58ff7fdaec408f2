/*
 * Supplies fixed English strings for the Remove action. Only getRemoveTitle goes through Messages,
 * and it uses the word Remove as the lookup key.
 */
package calmelio;

/**
 * Display text for the Remove action.
 */
public final class RemoveActionText {

    public static String getRemoveTitle() {
        return Messages.get(RemoveActionText.getRemoveKey());
    }

    /**
     * getRemoveKey and getRemoveText both return the same word as getRemove.
     */
    public static String getRemoveKey() {
        return getRemove();
    }

    public static String getRemoveDescription() {
        return "Remove file(s) from repository.";
    }

    public static String getRemove() {
        return "Remove";
    }

    public static String getDeleteLocalDescription() {
        return "Delete local files if they still exist";
    }

    public static String getRemoveText() {
        return RemoveActionText.getRemove();
    }

}
