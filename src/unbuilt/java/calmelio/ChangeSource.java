package calmelio;

/**
 * Supplies the two documents of a comparison along with their view options and actions.
 */
public interface ChangeSource {
  ActionGroup getActions();

  TextDocument getLeftDocument();
  TextDocument getRightDocument();

  ViewOptions getLeftOptions();
  ViewOptions getRightOptions();
}
