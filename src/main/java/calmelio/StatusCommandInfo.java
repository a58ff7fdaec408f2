package calmelio;

/**
 * Display name and description of the Status command.
 */
public final class StatusCommandInfo {

    public static String getCommandName() {
        return "Status";
    }

    public static String getDescription() {
        return "Show the repository status of the files.";
    }

}
