/*
 * Adapts a java.text.Format to TextFormat. Formatting and parsing go to the format, while the
 * maximum length and the filter are the values given at construction.
 */
package calmelio;

import java.text.Format;
import java.text.ParseException;

import javax.swing.text.Document;

public class FormatValueConverter implements TextFormat {
  private final Format format;
  private final int width;
  private final TextAlign validator;

  public FormatValueConverter(Format format, int width, TextAlign validator) {
    Preconditions.checkNotNull(format);
    Preconditions.checkNotNull(validator);
    this.format = format;
    this.width = width;
    this.validator = validator;
  }

  public String format(Object value) {
    return this.format.format(value);
  }

  public Object parse(String string) throws ParseException {
    // Format.parseObject(String) throws ParseException when the start of the text can't be parsed;
    // text left after a parsed prefix is not rejected.
    return this.format.parseObject(string);
  }

  public int getMaxLength() {
    return this.width;
  }

  public TextAlign getFilter() {
    return this.validator;
  }

  /**
   * Returns null instead of a document.
   */
  public Document createDocument() {
    return null;
  }
}
