package calmelio;

/**
 * Progress texts of background tasks.
 */
public final class TaskMessages {
    /**
     * Static texts only; no instances are made.
     */
    private TaskMessages() {
    }

    public static String changeRepositoryMessage() {
        return "Changing the used repository...";
    }
}
