package calmelio;

/**
 * Provides shared view state.
 */
public interface ViewContext {

  /**
   * Retrieves the model for this context.
   *
   * @return the current model.
   */
  TargetHolder getDisplayModel();

  /**
   * Retrieves the repository provider.
   *
   * @return the repository provider for this context.
   */
  ModelProvider3 getRepository();

  /**
   * Retrieves the current selection.
   *
   * @return the selection.
   */
  TagSource getSelection();

  /**
   * Retrieves this context's renderer.
   *
   * @return the renderer.
   */
  ViewHost getRenderer();

}
