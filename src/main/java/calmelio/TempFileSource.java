/*
 * Source of a file created on demand, paired with a no-argument delete.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

public interface TempFileSource
{
  File create() throws IOException;
  void delete();
}
