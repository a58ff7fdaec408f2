/*
 * Lists four line-ending choices, each with a display label and a separator string. AUTOMATIC
 * holds no separator and writes the system line.separator instead. detect guesses the style from a
 * file's first line end. store and load persist a choice by its separator and map it back by
 * comparing against each constant.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;

/**
 * Types of line ending to use for whole files.
 */
public final class LineEndings implements TextWriter, Labeled {

  public static final LineEndings AUTOMATIC = new LineEndings("Automatic (platform-dependent)", null);
  public static final LineEndings WINDOWS = new LineEndings("Windows (\"\\r\\n\")", "\r\n");
  public static final LineEndings UNIX = new LineEndings("Unix (\"\\n\")", "\n");
  public static final LineEndings MAC = new LineEndings("Mac (\"\\r\");", "\r");
  private static final String systemSeparator = System.getProperty("line.separator");
  private final String label;
  private final String separator;


  /**
   * Detect whether a file uses UNIX, MAC or WINDOWS line ends.
   * Returns null if the file has no line end.
   */
  public static LineEndings detect(File file) throws IOException {
    boolean hasCR = false;
    boolean hasLF = false;
    FileInputStream in = new FileInputStream(file);
    // InputStreamReader without a charset decodes with the platform default; closing the reader in
    // finally also closes the file stream.
    Reader reader = new BufferedReader(new InputStreamReader(in));

    try {
      int p = reader.read();
      int position = 0;

      while (true) {
        // Trace: "a\r\nb" reads 'a', then the CR sets hasCR, then the LF sets hasLF and stops,
        // giving WINDOWS. "a\rb" stops at 'b' after the CR, giving MAC. A second CR in a row, as
        // in "a\r\r", also stops with MAC.
        if (p < 0
            || (p == 13 && hasCR)) {
          break;
        }
        if (p == 13) {
          hasCR = true;
          p = reader.read();
          position++;
        }
        else if (p == 10) {
          // An LF ends the scan at once, so "a\nb" gives UNIX.
          hasLF = true;
          break;
        }
        else if (hasCR || hasLF) {
          break;
        }
        else {
          p = reader.read();
          position++;
        }
      }
      if (hasLF && hasCR) {
        return WINDOWS;
      }
      else if (hasLF) {
        return UNIX;
      }
      else if (hasCR) {
        return MAC;
      }
      else {
        return null;
      }
    }
    finally {
      // Close errors are swallowed so they never replace the result or an exception from reading.
      try {
        reader.close();
      }
      catch (IOException ignored) {
      }
    }
  }


  private LineEndings(String label, String separator) {
    Preconditions.checkNotNull((Object) label);
    this.label = label;
    this.separator = separator;
  }


  @Override
  public String getLabel() {
    return label;
  }

  @Override
  public void writeTo(Writer target) throws IOException {
    // A null separator, as in AUTOMATIC, writes the system separator, which is read once when the
    // class loads.
    if (separator != null) {
      target.write(separator);
    }
    else {
      target.write(systemSeparator);
    }
  }


  @Override
  public String toString() {
    return label;
  }


  public static void store(SettingsWriter target, String name, LineEndings value) {
    // AUTOMATIC stores its null separator under the name.
    target.putString(name, value.separator);
  }


  public static LineEndings load(PreferenceAccess source,
      String key,
      LineEndings defaultValue) throws PreferenceException {
    // The default's separator is passed as the fallback for the key.
    String separator = source.getString(key, defaultValue.separator);

    if (Comparisons.equal((Object) AUTOMATIC.separator, (Object) separator)) {
      return AUTOMATIC;
    }
    else if (Comparisons.equal((Object) WINDOWS.separator, (Object) separator)) {
      return WINDOWS;
    }
    else if (Comparisons.equal((Object) UNIX.separator, (Object) separator)) {
      return UNIX;
    }
    else if (Comparisons.equal((Object) MAC.separator, (Object) separator)) {
      return MAC;
    }
    else {
      // A stored separator matching none of the four constants is rejected rather than replaced by
      // a default.
      throw new PreferenceException("Unknown lineEndings found.");
    }
  }
}
