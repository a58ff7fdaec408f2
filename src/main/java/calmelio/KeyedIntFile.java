package calmelio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * An int value per repository path (the history hash of the last refresh), kept as a properties
 * file in the hash directory.
 */
final class KeyedIntFile {

  private final File file;

  public KeyedIntFile(File hashDir) {
    Preconditions.checkNotNull(hashDir);
    // One file holds the values of all paths, with the path as the property key.
    this.file = new File(hashDir, "hashes.properties");
  }

  /**
   * @return the value stored for the path, or null if there is none
   */
  public Integer readValue(RepoPath key) throws IOException {
    String value = load().getProperty(key.getPath());
    // A file or entry that is absent gives null, not an error.
    if (value == null)
      return null;
    try {
      // Surrounding blanks are ignored: " 42 " reads as 42.
      return Integer.valueOf(value.trim());
    }
    catch (NumberFormatException ex) {
      throw new IOException("Invalid value for " + key + " in " + file + ": " + value);
    }
  }

  public void writeValue(RepoPath key, int value) throws IOException {
    // The whole file is read and written again, so values stored for other paths are kept.
    Properties values = load();
    values.setProperty(key.getPath(), Integer.toString(value));
    // Creates the hash directory if it is missing, so the first write succeeds.
    file.getParentFile().mkdirs();
    OutputStream out = new FileOutputStream(file);
    try {
      values.store(out, null);
    }
    finally {
      out.close();
    }
  }

  private Properties load() throws IOException {
    Properties values = new Properties();
    // A missing file counts as empty.
    if (!file.isFile())
      return values;
    InputStream in = new FileInputStream(file);
    try {
      values.load(in);
    }
    finally {
      in.close();
    }
    return values;
  }
}
