package calmelio;

/**
 * The major and minor number of the running version, taken from the product's short version.
 */
public final class VersionInfo
{
  private VersionInfo()
  {
  }

  public static long getMajorVersion()
  {
    return getPart(0);
  }

  public static long getMinorVersion()
  {
    return getPart(1);
  }

  private static long getPart(int index)
  {
    final String[] parts = ProductInfo.getInstance().getShortVersion().split("\\.");
    // A missing part counts as 0, so "5" gives minor 0. A part that is not a number throws
    // NumberFormatException.
    return index < parts.length ? Long.parseLong(parts[index]) : 0L;
  }
}
