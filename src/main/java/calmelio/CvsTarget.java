/*
 * Exposes a file with its repository entry, CVS command, message sink, module name and controller.
 */
package calmelio;

import java.io.File;

public interface CvsTarget extends ContentFetcher {

	File getFile();

	RepositoryPath getEntry();

	CvsCommand getExecutor();

	MessageSink getOptions();

	String getModuleName();

    Controller getContext();
}
