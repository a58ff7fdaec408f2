/*
 * Getter-only interface that bundles a repository's name and directory with its connection,
 * credential, option and repository objects.
 */
package calmelio;

import java.io.File;

public interface RepositoryContext {

    public abstract String getName();

    public abstract StreamSource2 getConnection();

    public abstract ResultWriter getCredentials();

    public abstract File getDirectory();

    public abstract StreamReaderFactory getOptions();

    public abstract Provider getRepository();
}
