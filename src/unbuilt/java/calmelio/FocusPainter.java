package calmelio;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The colour that check boxes and radio buttons paint their focus ring in: the focus colour of the
 * look and feel's theme.
 */
final class FocusPainter extends ColorUIResource
{
  FocusPainter(MetalLookAndFeel lookAndFeel)
  {
    super(MetalLookAndFeel.getFocusColor());
  }
}
