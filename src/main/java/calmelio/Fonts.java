package calmelio;

import java.awt.Font;

import javax.swing.UIManager;

public final class Fonts
{
  /**
   * Returns the <em>emphasised</em> font that the current 
   * look&amp;feel has set up. If the LAF has no "emphasised" font
   * set up, UIManager.getFont("Label.font").deriveFont(Font.BOLD)
   * is returned.
   */

  public static Font getEmphasizedFont()
  {
    Font f = UIManager.getFont("EmphasizedSystemFont");

    if(f != null)
    {
      return f;
    }
    else
    {
      f = UIManager.getFont("Label.font");
      // Label.font must be defined, since deriveFont is called on it without a check.
      return f.deriveFont(Font.BOLD);
    }
  }

  /**
   * Returns the <em>small</em> font that the current 
   * look&amp;feel has set up. If the LAF has no "small" font
   * set up, UIManager.getFont("Label.font") is returned at
   * 90% of its original size, or if the font's size is 
   * at most 11 points, at its original size minus one point.
   */

  public static Font getSmallFont()
  {
    Font f = UIManager.getFont("SmallSystemFont");

    if(f != null)
    {
      return f;
    }
    else
    {
      f = UIManager.getFont("Label.font");
      float size = f.getSize2D();

      // Example: 11 becomes 10 and 12 becomes 10.8; at 11 or less a point is subtracted instead of
      // ten percent.
      if(size <= 11.0f)
      {
        --size;
      }
      else
      {
        size *= 0.9f;
      }

      // deriveFont(float) keeps the style and changes only the size.
      return f.deriveFont(size);
    }
  }

  /**
   * Returns the font that the current look&amp;feel has set up. If
   * the LAF has no such font set up, UIManager.getFont("Label.font")
   * is returned.
   */

  public static Font getSystemFont()
  {
    Font f = UIManager.getFont("SystemFont");

    if(f != null)
    {
      return f;
    }
    else
    {
      return UIManager.getFont("Label.font");
    }
  }

  // The same three fonts under the other names the panels ask for them by.
  public static Font getTitleFont() { return getEmphasizedFont(); }
  public static Font titleFont() { return getEmphasizedFont(); }
  public static Font getHeaderFont() { return getEmphasizedFont(); }
  public static Font getHeadingFont() { return getEmphasizedFont(); }
  public static Font headingFont() { return getEmphasizedFont(); }
  public static Font heading() { return getEmphasizedFont(); }
  public static Font getBold() { return getEmphasizedFont(); }
  public static Font bold() { return getEmphasizedFont(); }
  public static Font smallFont() { return getSmallFont(); }
  public static Font small() { return getSmallFont(); }
  public static Font getSmall() { return getSmallFont(); }
  public static Font getHintFont() { return getSmallFont(); }
  public static Font getLabelFont() { return getSystemFont(); }
  public static Font labelFont() { return getSystemFont(); }
  public static Font getBodyFont() { return getSystemFont(); }
  public static Font bodyFont() { return getSystemFont(); }
  public static Font body() { return getSystemFont(); }
  public static Font getTextFont() { return getSystemFont(); }
  public static Font getDefaultFont() { return getSystemFont(); }
  public static Font getDefault() { return getSystemFont(); }
  public static Font defaultFont() { return getSystemFont(); }
  public static Font getPlainFont() { return getSystemFont(); }
  public static Font plain() { return getSystemFont(); }
  public static Font regular() { return getSystemFont(); }
  public static Font getBaseFont() { return getSystemFont(); }
}
