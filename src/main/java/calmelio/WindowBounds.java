package calmelio;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

/**
 * The saved location, size and maximize state of a window, kept in the settings.
 */
public final class WindowBounds implements Persistable
{
  private Rectangle savedBounds;
  private int windowState;

  public void setSavedBounds(Rectangle bounds)
  {
    // Copies the rectangle, so later changes to the caller's object leave the saved bounds
    // unchanged.
    savedBounds = bounds != null ? new Rectangle(bounds) : null;
  }

  /**
   * The saved bounds, or null when none are saved or they lie on no screen.
   */
  public Rectangle getValidBounds(Window window)
  {
    if (savedBounds == null || savedBounds.isEmpty())
    {
      return null;
    }
    final GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
    for (int i = 0; i < screens.length; i++)
    {
      // Overlapping any screen, even partly, keeps the bounds. Bounds that lie wholly off every
      // screen give null, so the window is centered instead.
      if (screens[i].getDefaultConfiguration().getBounds().intersects(savedBounds))
      {
        // Returns a copy, so moving the window through it leaves the saved bounds unchanged.
        return new Rectangle(savedBounds);
      }
    }
    return null;
  }

  public int getWindowState()
  {
    return windowState;
  }

  public void setWindowState(int windowState)
  {
    this.windowState = windowState;
  }

  /**
   * Gives the window its saved bounds, or centers it on its owner when there are none.
   */
  public void restoreWindow(Window window)
  {
    final Rectangle bounds = getValidBounds(window);
    if (bounds != null)
    {
      window.setBounds(bounds);
    }
    else
    {
      centerOnOwner(window);
    }
  }

  public void centerOnOwner(Window window)
  {
    window.setLocationRelativeTo(window.getOwner());
  }

  @Override
  public void handleRequest(SettingsWriter w) throws PreferenceException
  {
    // With no bounds, only the state is written. handleResponse then keeps the bounds it already
    // holds.
    if (savedBounds != null)
    {
      w.putInt("x", savedBounds.x);
      w.putInt("y", savedBounds.y);
      w.putInt("width", savedBounds.width);
      w.putInt("height", savedBounds.height);
    }
    w.putInt("state", windowState);
  }

  @Override
  public void handleResponse(PreferenceAccess r) throws PreferenceException
  {
    final Integer width = r.getInteger("width", (Integer) null);
    final Integer height = r.getInteger("height", (Integer) null);
    // Bounds are read only when both width and height are stored. A missing x or y becomes 0.
    if (width != null && height != null)
    {
      savedBounds = new Rectangle(r.getInteger("x", 0), r.getInteger("y", 0), width.intValue(), height.intValue());
    }
    // A missing state keeps the current value.
    windowState = r.getInteger("state", windowState);
  }
}
