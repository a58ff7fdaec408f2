/*
 * Factory that builds a new CommitMessageSettings object on every create call.
 */
package calmelio;

final class CommitMessageSettingsProvider implements CreatorFactory {

    CommitMessageSettingsProvider() {
    }

    public Persistable create() {
        return new CommitMessageSettings();
    }
}
