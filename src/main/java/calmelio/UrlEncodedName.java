package calmelio;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Maps names, optionally including a URL-encoded value.
 */
public class UrlEncodedName
    implements NameMapper
{
    /**
     * Creates a new instance.
     */
    public static NameMapper create(AbstractCacheFile cache)
    {
        return new UrlEncodedName(cache);
    }


    /**
     * The URL-encoded value, or null.
     */
    private final String encodedName;


    /**
     * Creates a new instance.
     */
    private UrlEncodedName(AbstractCacheFile cache)
    {
        // retrieve parameters
        String rawName = cache.readContents();
        // The name stays null if the cache is empty or encoding fails, which disables the encoded
        // URL.
        String myEncodedName = null;
        if (rawName != null)
        {
            try
            {
                // URLEncoder uses form encoding, so spaces become "+".
                myEncodedName = URLEncoder.encode(rawName, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                // ignore
            }
        }
        this.encodedName = myEncodedName;
    }


    /**
     * Maps the specified name.
     */
    public String translate(String remoteName)
    {
        // Without an encoded value, the plain URL for the remote name is used.
        return encodedName != null
               ? LicenseDialogTexts.getPurchaseUpdateUrl(encodedName, remoteName)
               : LicenseDialogTexts.getPurchaseUrl(remoteName);
    }


    /**
     * Returns whether an encoded value is available.
     */
    public boolean isEnabled()
    {
        return encodedName != null;
    }
}
