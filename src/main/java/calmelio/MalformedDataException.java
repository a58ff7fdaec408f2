package calmelio;

import java.io.IOException;

/**
 * Used when binary data could not be parsed.
 */
public final class MalformedDataException extends IOException {
  /**
   * Create exception with given message.
   */
  public MalformedDataException(String s) {
    // Message is passed unchanged to IOException.
    super(s);
  }
}
