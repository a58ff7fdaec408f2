/*
 * Callback that decides, for each file, whether it is accepted.
 */
package calmelio;

import java.io.File;

public interface FileAcceptor {
    boolean accepts(File file);
}
