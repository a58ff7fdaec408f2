/*
 * Callback applied to one file; failures surface as IOException.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

public interface FileProcessor2
{
    void process(File file) throws IOException;
}
