package calmelio;

/**
 * An error response: the path it concerns and its error code.
 */
interface ErrorResponse {

  String getPath();

  int getErrorCode();
}
