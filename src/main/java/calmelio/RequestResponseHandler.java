package calmelio;

import java.io.IOException;

/**
 * A class that handles client requests and server responses.
 */
public interface RequestResponseHandler {
  
  /**
   * Handles an incoming server response.
   *
   * @param response the response
   */
  void handleResponse(EntryHandler response) throws IOException;
  
  /**
   * Handles a client request.
   *
   * @param request the request
   */
  void handleRequest(RevisionHandler2 request) throws IOException, AbortedException;
}
