package calmelio;

/**
 * Switches for the look-and-feel corrections; the look and feel setup turns them on before it
 * installs a look and feel.
 */
public final class UiFixes
{
  /**
   * Static switches shared by the whole program; both start off.
   */
  private static boolean enabled;
  private static boolean workaroundsEnabled;

  private UiFixes()
  {
  }

  public static void setEnabled(boolean enabled)
  {
    UiFixes.enabled = enabled;
  }

  public static void setWorkaroundsEnabled(boolean enabled)
  {
    UiFixes.workaroundsEnabled = enabled;
  }
}
