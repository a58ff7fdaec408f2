package calmelio;

import javax.swing.JComponent;

/**
 * Interface that a component of a coordinator is supposed to implement.
 */
public interface ViewComponent {

  /**
   * Returns the main component for this view.
   *
   * @return the main component
   */
  JComponent getComponent();

  /**
   * Sets the model for this component.
   *
   * @param model the model
   */
  void setModel(Binding model);

  /**
   * Returns the component that should be shown in the header for this coordinator.
   *
   * @return the component
   */
  JComponent getHeaderPanel();

  /**
   * Sets the title for this component.
   *
   * @param title the title for this component
   */
  void setTitle(String title);

  /**
   * Returns the title of this component.
   *
   * @return the title
   */
  String getTitle();

  /**
   * Loads the data model for this component.
   */
  void load() throws ValidationException;

  /**
   * Called if this view becomes busy or leaves the busy state.
   *
   * @param busy {@code true} if the view becomes busy
   */
  void setBusy(boolean busy);
}
