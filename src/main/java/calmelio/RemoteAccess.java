package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * Path-based read access to resources: fetching an entry, listing and resolving children, reading
 * contents, and asking for a resource's revision and its directory and versioned status.
 */
public interface RemoteAccess
{
  CvsEntry fetch( ResourcePath path ) throws IOException;
  Collection listChildren( Path resource ) throws IOException;
  Path resolveChild( Path parentResource, String name ) throws IOException;
  String getRevision( Path resource );

  boolean isDirectory( Path resource );
  boolean isVersioned( Path resource );

  String readContents( Path resource ) throws IOException;

}
