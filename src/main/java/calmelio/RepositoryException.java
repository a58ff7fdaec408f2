/*
 * An IOException that keeps the path and error code of an error response, read at construction.
 */
package calmelio;

import java.io.IOException;

public final class RepositoryException extends IOException {
  private final String path;
  private final int errorCode;

  public RepositoryException(String message, ErrorResponse result) {
    super(message);
    path = result.getPath();
    errorCode = result.getErrorCode();
  }
}
