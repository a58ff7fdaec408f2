package calmelio;

/**
 * Creates a conflict solver window and shows it in a subframe of the project window.
 */
final class DiffWindowFactory {

  private DiffWindowFactory() {
  }

  /**
   * Must run on the event dispatch thread. The window is shown at once; its content is loaded
   * later through DiffWindow.loadDiff.
   */
  static DiffWindow create(String title, CommandContext commandContext, ApplicationContext model,
      Controller context) {
    SelectionHandler5 owner = context.getContext();
    DiffWindow window =
        new DiffWindow(title, commandContext, model.getLock(), owner, new PatchModel(owner));
    ManagedFrame frame = context.getToolbar().create(window);
    // The bounds are set before the frame is made visible, so it first appears at the saved place.
    frame.setWindowInfo(commandContext.getWindowBounds());
    frame.setVisible(true);
    return window;
  }
}
