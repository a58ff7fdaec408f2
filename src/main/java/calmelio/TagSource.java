/*
 * Gives access to a SettingsBean and a CommitMessageSettings model.
 */
package calmelio;

public interface TagSource {
    SettingsBean getFirstModel();

    CommitMessageSettings getSecondModel();
}
