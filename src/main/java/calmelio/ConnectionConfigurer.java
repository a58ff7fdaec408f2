package calmelio;

import java.io.IOException;
import java.net.URLConnection;

/**
 * A component which configures URL connections.
 */
public interface ConnectionConfigurer {
	/**
	 * Initializes the passed connection, if necessary.
	 * @param connection The {@link URLConnection} to initialize/reinitialize.
	 */
	void configure(URLConnection connection) throws IOException;
}
