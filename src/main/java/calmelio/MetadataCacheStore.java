package calmelio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Properties;

/**
 * The metadata caches of the repositories. Each cache is numbered; the cache map in the settings
 * directory tells which number belongs to which repository of the repository list.
 */
public final class MetadataCacheStore {

  private static final Logger2 LOG = ServiceRegistry.getLogger("calmelio.metadataCache");

  /**
   * Writes the cache map for the repositories now in the list, numbered in list order.
   */
  public void writeCacheMap(RepositoryList repositories) {
    final Properties map = new Properties();
    int number = 0;
    for (Iterator i = repositories.getRepositories().iterator(); i.hasNext(); number++) {
      map.setProperty(String.valueOf(number), String.valueOf(i.next()));
    }
    final File file = AppDirectories.resolve("metadata-cache.properties");
    try (OutputStream out = new FileOutputStream(file)) {
      map.store(out, "metadata caches by repository");
    } catch (IOException e) {
      LOG.warn("could not write " + file, e);
    }
  }
}
