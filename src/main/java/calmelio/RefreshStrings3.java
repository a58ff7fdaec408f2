/*
 * Fixed label and tooltip text for a Refresh command.
 */
package calmelio;

public class RefreshStrings3 {
    static String getName() {
        return "Refresh";
    }

    static String getDescription() {
        return "Refresh content from file system and recompare.";
    }
}
