/*
 * Contract for turning path and name strings into repository paths, revisions and files; the two
 * lookups that take remote access may throw IOException.
 */
package calmelio;

import java.io.IOException;

public interface RepositoryResolver
{
	public RepositoryPath resolve(String p, String v);

	public Path findRevision(String p);

	public Path findFile(RemoteAccess a) throws IOException;

	public String getPath(String p);

	public String getName(String v);

	public String buildPath(Path path, RemoteAccess access) throws IOException;

	public String getRoot();
}
