package calmelio;

/**
 * Provides status texts.
 */
public class StatusText {
    /**
     * Text shown when no operation is running.
     */
    public static String readyStatus() {
        return "Ready";
    }
}
