/*
 * Supplies the setup wizard's licence texts and key-server details, all built from one host
 * constant and the product revision. Each createState call gets a new status listener, while the
 * proxy settings and the logger are single objects kept for the life of the source.
 */
package calmelio;

/**
 * The licence texts and the trial key server of CalmeLio for the setup wizard.
 */
final class DefaultLicenseSource implements LicenseSource
{
  /**
   * The one host named in the first description, returned by getName and put into both URLs.
   */
  private static final String SERVER = "www.vendor.example";

  private final Logger2 log = ServiceRegistry.getLogger("calmelio.license");

  /** The proxy of the requests, set from the retry question; none at first. */
  private final HttpProxySettings proxy = new HttpProxySettings();

  @Override
  public String getSource()
  {
    return ProductInfo.getInstance().getRevision();
  }

  @Override
  public String editionPrompt()
  {
    // The prompt is the product revision itself, the same text that secondDescription embeds.
    return getSource();
  }

  @Override
  public String firstChoiceLabel()
  {
    return LicenseTexts.freeEditionDescription();
  }

  @Override
  public String firstDescription()
  {
    return "A license key for the Professional edition is requested from " + SERVER + ".";
  }

  @Override
  public String secondChoiceLabel()
  {
    return LicenseTexts.registeredEditionDescription();
  }

  @Override
  public String secondDescription()
  {
    return "Choose the license file you received. Without a license file " + getSource()
      + " runs as the free Foundation edition.";
  }

  @Override
  public LicenseEvents createState(SelectionHandler5 owner)
  {
    return new LicenseStatusListener(owner);
  }

  @Override
  public String getName()
  {
    return SERVER;
  }

  @Override
  public String getUrl()
  {
    return "http://" + SERVER + "/calmelio/trial-license";
  }

  @Override
  public String getPageUrl()
  {
    return "http://" + SERVER + "/calmelio/license";
  }

  @Override
  public HttpProxySettings getOptions()
  {
    // The same object on every call.
    return proxy;
  }

  @Override
  public Logger2 getLog()
  {
    return log;
  }
}
