/*
 * Supplies four fixed layout icons from /images/threewaymerge/, each loaded once when the class is
 * initialized. A missing image is handled and then ends the process with exit code 1, so the class
 * never hands out a missing icon.
 */
package calmelio;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class MergeLayoutIcons
{
  /**
   * The icons are loaded in the static initializers, so a missing file ends the process on first
   * use of this class.
   */
  private static final Icon allIcon = loadIcon( "mergelayout-all.png" );
  private static final Icon leftRightAboveIcon = loadIcon( "mergelayout-left-right-above-merge.png" );
  private static final Icon leftIcon = loadIcon( "mergelayout-left-merge.png" );
  private static final Icon rightIcon = loadIcon( "mergelayout-merge-right.png" );

  /* ----- tools ----- */

  public static Icon getAllIcon()
  {
    return allIcon;
  }

  public static Icon getLeftRightAboveIcon()
  {
    return leftRightAboveIcon;
  }

  public static Icon getLeftIcon()
  {
    return leftIcon;
  }

  public static Icon getRightIcon()
  {
    return rightIcon;
  }

  /* ----- constructor ----- */

  private MergeLayoutIcons()
  {
  }

  /* ----- private ----- */

  private static ImageIcon loadIcon( String suffix )
  {
    try
    {
      return SwingUtils.loadIcon( "/images/threewaymerge/" + suffix );
    }
    catch( MissingResourceException mrex )
    {
      Preconditions.handleException( mrex );
      System.exit( 1 );
    }
    // The compiler requires this return, because it does not treat System.exit as ending the
    // method.
    return null;
  }
}
