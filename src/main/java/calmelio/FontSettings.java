/*
 * Holds a font family, a size and an antialiasing flag, and persists them through a settings
 * writer and a preference reader. The constructor prefers a platform-specific fixed-width family
 * when FixedFonts finds one. The values are read back through the descriptor methods: getLabel
 * gives the family, getColumns the size and isEditable the antialiasing flag. Loading passes each
 * stored value through the setters, with the current values as defaults, so stored data gets the
 * same checks as direct calls.
 */
package calmelio;

/** 
 * Persister of font settings.
 */
public final class FontSettings implements ValueDescriptor, Persistable {

  private String fontFamily;
  private int fontSize;
  private boolean antialiasing;

  /** The standard settings. */
  public FontSettings() {
    if (PlatformInfo.isWindows()) {
      if (FixedFonts.isFixedFontFamily("Bitstream Vera Sans Mono")) {
        fontFamily = "Bitstream Vera Sans Mono";
        fontSize = 11;
        antialiasing = true;
      } else if (FixedFonts.isFixedFontFamily("Lucida Console")) {
        fontFamily = "Lucida Console";
        fontSize = 11;
        antialiasing = true;
      }
    } else if (PlatformInfo.isMac()) {
        if (FixedFonts.isFixedFontFamily("Andale Mono")) {
          fontFamily = "Andale Mono";
          fontSize = 11;
          antialiasing = true;
        }
    }

    // Reached on platforms other than Windows and Mac, or when none of the preferred families is
    // available.
    if (fontFamily == null) {
      fontFamily = "Monospaced";
      fontSize = 11;
      antialiasing = false;
    }
  }

  @Override
  public String getLabel() {
    return fontFamily;
  }

  @Override
  public int getColumns() {
    return fontSize;
  }

  @Override
  public boolean isEditable(){
    return antialiasing;
  }

  /**
   * Sets the font family.
   * 
   * @param family the font family
   */
  public void setFontFamily(String family) {
    // A family that FixedFonts does not report as fixed is replaced by Monospaced rather than
    // rejected.
    family = FixedFonts.isFixedFontFamily(family) ? family : "Monospaced";

    fontFamily = family;
  }

  /**
   * Sets the font size.
   * 
   * @param size a font size in [6, 40]
   */
  public void setFontSize(int size) {
    // Out-of-range sizes are clamped, for example 4 becomes 6, 52 becomes 40 and 12 stays 12.
    fontSize = RangeUtils.clamp(6, size, 40);
  }

  /**
   * Sets the antialiasing flag.
   * 
   * @param state the new flag
   */
  public void setAntialiasing(boolean state) {
    antialiasing = state;
  }

  @Override
  public void handleRequest(SettingsWriter writer) {
    writer.putString("fontFamily", fontFamily);
    writer.putInt("fontSize", fontSize);
    writer.putBoolean("antialiasing", antialiasing);
  }

  @Override
  public void handleResponse(PreferenceAccess reader) throws PreferenceException {
    setFontFamily(reader.getString("fontFamily", fontFamily));
    setFontSize(reader.getInteger("fontSize", fontSize));
    setAntialiasing(reader.getBoolean("antialiasing", antialiasing));
  }

}
