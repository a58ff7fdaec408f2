package calmelio;

/**
 * A window frame whose content is built once by {@link #buildContent()} when the subclass calls
 * {@link #initialize()}, before the frame is shown.
 */
public abstract class BaseFrame extends WindowFrame
{
  protected abstract void buildContent();

  /**
   * Final, so a subclass cannot skip buildContent; it should be called once, before the frame is
   * shown.
   */
  protected final void initialize()
  {
    buildContent();
  }
}
