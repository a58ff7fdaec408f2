package calmelio;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandDialog extends DialogPage {

  private final List components;
  private final Visitor observer = new ComponentChangeListener(this);

  protected CommandDialog(String title, String icon) {
    super(title, icon);
    components = new ArrayList();
    // Next stays disabled until a component change is validated.
    getNextButton().setEnabled(false);
  }

  /**
   * Adds an array of components to the list of components to check on every
   * change.
   *
   * @param components the components to listen for content changes.
   */
  protected void addComponents(EnableableComponent ... components) {
    for (EnableableComponent component : components) {
      addComponent(component);
    }
  }

  /**
   * Adds the specified component to the list of components to check when they
   * change.
   *
   * @param component the component. Causes validation to be started.
   */
  protected void addComponent(EnableableComponent component) {
    // Adding the same component twice fails the precondition.
    Preconditions.checkTrue(!components.contains(component));
    if (component instanceof AbstractTextInput) {
      ((AbstractTextInput)component).addDocumentChangeListener();
    }
    component.addListener(observer);
    components.add(component);
  }

  /**
   * Executes the command, shows the error message on failure.
   *
   * @param context for user feedback and validation.
   */
  protected void runAndRefresh(ViewPanel2 context) {
    try {
      execute(context);
      // A successful run clears any previous error message.
      setMessage(null, false);
    } catch (CvsException3 ex) {
      setMessage(ex.getMessage(), true);
    }
  }

  protected abstract void execute(ViewPanel2 context) throws CvsException3;
}
