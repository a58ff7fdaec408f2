package calmelio;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Base of the project window: builds its content when the subclass finishes construction, and asks
 * {@link #confirmClose(boolean)} before it closes.
 */
public abstract class AbstractFrame extends CloseableWindow
{
  protected AbstractFrame(WindowMenuManager manager)
  {
    super(manager);
  }

  protected abstract JComponent createContentPane();

  @Override
  protected final JComponent createBodyComponent()
  {
    // Final, so every frame's body comes from createContentPane.
    return createContentPane();
  }

  protected Dimension getInitialSize()
  {
    return getPreferredSize();
  }

  @Override
  protected final Dimension getDefaultSize()
  {
    // Subclasses size the window through getInitialSize, which defaults to the preferred size.
    return getInitialSize();
  }

  /**
   * Builds the content and installs the listeners; the subclass calls this last in its
   * constructor.
   */
  protected final void finishInit()
  {
    // The content exists before any listener is installed.
    initialize();
    installListeners();
  }

  protected void installListeners()
  {
  }

  protected void disposeResources()
  {
  }

  @Override
  protected void onDispose()
  {
    // The base disposal runs before the subclass frees its resources.
    super.onDispose();
    disposeResources();
  }

  /**
   * Asks whether the frame may close; quit is true when the program exits with it.
   */
  public boolean confirmClose(boolean quit)
  {
    return true;
  }

  @Override
  public boolean closeIfAllowed(boolean shouldQuit)
  {
    // The subclass is asked first; when it refuses, the base close is never attempted.
    return confirmClose(shouldQuit) && super.closeIfAllowed(shouldQuit);
  }
}
