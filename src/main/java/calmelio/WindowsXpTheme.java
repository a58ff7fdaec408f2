package calmelio;

/**
 * Theme following Windows XP.
 */
public class WindowsXpTheme extends SizedMetalTheme {
  /**
   * RGB triples, three ints per colour, six colours, passed in this order to SizedMetalTheme.
   */
  private final static int[] palette = {
      0,      0x00,   0x00,
      0x55,   0x73,   0xaa,
      0xac,   0xd2,   0xf8,
      0x80,   0x80,   0x80,
      0xa5,   0xa3,   0x97,
      0xec,   0xe9,   0xd8
  };

  /**
   * A null typeface falls back to Tahoma; def is passed on unchanged.
   */
  public static SizedMetalTheme create(String typeface, String def) {
    if (typeface == null) {
      typeface = "Tahoma"; // default font
    }

    return new WindowsXpTheme(typeface, def);
  }


  // hidden constructor
  private WindowsXpTheme(String typeface, String def) {
    super("Windows XP", palette, typeface, def);
  }

}
