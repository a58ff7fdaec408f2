package calmelio;

/**
 * Ends the program once the window manager has closed its last frame.
 */
final class ExitTask implements Runnable
{
  private final WindowMenuManager manager;

  /**
   * The frames are checked when the task runs, not when it is created.
   */
  ExitTask(WindowMenuManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    // A frame opened since the exit was scheduled keeps the program running.
    if (manager.getFrames().isEmpty())
    {
      System.exit(0);
    }
  }
}
