package calmelio;

/**
 * Stand-in: the vendor's usage tracking (a request to the vendor's web site when an evaluation is
 * aborted) is not rebuilt. The call is only logged; no request leaves this machine.
 */
final class CommercialPlatformRequirements {

    private static final Logger2 LOG = ServiceRegistry.getLogger("q.tracking");

    private CommercialPlatformRequirements() {
    }

    /**
     * Only writes the url to the log at info level; nothing is sent anywhere.
     */
    static void trackServletCall(String url) {
        LOG.info("Not tracked: " + url);
    }
}
