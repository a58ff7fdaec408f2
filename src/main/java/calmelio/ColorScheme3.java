/*
 * A ColorScheme that also supplies one Color.
 */
package calmelio;

import java.awt.Color;

public abstract interface ColorScheme3
  extends ColorScheme
{
  public abstract Color getColor();
}
