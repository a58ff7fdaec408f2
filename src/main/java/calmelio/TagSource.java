package calmelio;

/**
 * Supplies the two models used together.
 */
public interface TagSource {
    SettingsBean getFirstModel();

    ChangeSetList getSecondModel();
}
