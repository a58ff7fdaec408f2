/*
 * Reads and writes the admin files under a directory's CVS subfolder. load fills root, repository
 * and tag from CVS/Root, CVS/Repository and the sticky tag file, and setRoot writes CVS/Root back;
 * all three getters return null until load has run.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * Controller for a CVS/ folder.
 */
public final class CvsFolder {

  private final File directory;
  private boolean valid;
  private TreeNode2 root;
  private String repository;
  private String tag;

  public CvsFolder(File directory) {
    Checks.checkNotNull(directory);
    this.directory = directory;
  }

  public TreeNode2 getRoot() {
    return root;
  }

  public String getRepository() {
    return repository;
  }

  public String getTag() {
    return tag;
  }

  public boolean isValid() {
    return valid;
  }

  public boolean isConfigured() {
    return root != null && repository != null;
  }

  public void load(PreferenceStore session) {
    try {
      String rootString = FileUtils.readFirstLine(new File(directory, "CVS/Root"));
      root = RepositoryUrlParser.parse(rootString, session);
    } catch (IOException ex) {
      // A missing or unreadable CVS/Root is not propagated; it leaves root null, which later shows
      // up only through isConfigured and isValid.
      root = null;
    }
    try {
      String line = FileUtils.readNonEmptyLine(new File(directory, "CVS/Repository"));
      this.repository = FileUtils.stripTrailingSlash(line);
    } catch (IOException ex) {
      this.repository = null;
    }
    this.tag = StickyTags.readTag(directory);
    // Valid when both files were read; otherwise it still counts as valid if a CVS subdirectory
    // exists, so isValid can be true while isConfigured is false.
    if (root != null && repository != null) {
      valid = true;
    } else {
      valid = (new File(directory, "CVS")).isDirectory();
    }
  }

  public void setRoot(TreeNode2 root, TextWriter settings) throws IOException {
    Checks.checkNotNull(root);

    // The file is written before the field is set, so if the write throws, the in-memory root
    // keeps its previous value.
    AdminFiles.write(new File(directory, "CVS/Root"), root.getLocationKey(), settings);
    this.root = root;
  }

}
