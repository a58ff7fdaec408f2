package calmelio;

import java.net.URL;

/**
 *  A named URL which has been given a certain relevance.
 */
public class ScoredLink
{
    /**
     * Name and URL are not checked for null.
     */
    private final String name;
    private final URL url;
    private final double relevance;


    /**
     *  Creates a new scored link.
     * @param name
     *  The name, also returned by toString.
     *
     * @param url
     *  The URL to the page
     *
     * @param relevance
     *  The relevance out of {@code [0.0, 1.0]}.
     */
    public ScoredLink(final String name, final URL url, final double relevance)
    {
        this.name = name;
        this.url = url;
        this.relevance = relevance;
        // Fields are assigned before the check, but an out-of-range value such as 1.5 or -0.1
        // still throws from the constructor. NaN fails both comparisons and is rejected too.
        Preconditions.checkTrueWithMessage(
            relevance >= 0.0 && relevance <= 1.0,
            "Relevance must be out of [0.0, 1.0]"
        );
    }


    /**
     *  Returns the name.
     */
    public String getName()
    {
        return name;
    }


    /**
     *  Returns the URL.
     */
    public URL getUrl()
    {
        return url;
    }


    /**
     *  Returns the relevance.
     */
    public double getRelevance()
    {
        return relevance;
    }


    /**
     *  Returns the name.
     */
    @Override
    public String toString()
    {
        return name;
    }

}
