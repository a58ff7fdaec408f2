package calmelio;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The colour of focus rings, read from the current theme each time it is asked for, so a theme
 * change is followed.
 */
final class FocusPainter implements UIDefaults.LazyValue
{
  FocusPainter(MetalLookAndFeel lookAndFeel)
  {
  }

  @Override
  public Object createValue(UIDefaults table)
  {
    // UIDefaults calls this when the key is first looked up, so the theme's colour at that moment
    // is used.
    return MetalLookAndFeel.getFocusColor();
  }
}
