/*
 * Declares fetching a CvsCommand for a directory and a remote file name, allowing IOException.
 */
package calmelio;

import java.io.IOException;

public interface ContentFetcher
{
   CvsCommand fetch(String dir, String remoteFile) throws IOException;
}
