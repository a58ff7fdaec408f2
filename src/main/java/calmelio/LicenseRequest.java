package calmelio;

/**
 * Where a trial licence key is requested from.
 */
public interface LicenseRequest
{
  String getName();

  String getUrl();

  String getPageUrl();

  /**
   * The proxy settings for the request (no host: no proxy).
   */
  HttpProxySettings getOptions();

  Logger2 getLog();
}
