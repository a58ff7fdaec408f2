/*
 * An immutable pair of a file and a label; the constructor checks neither, so both may be null.
 */
package calmelio;

import java.io.File;

final class FileAndLabel {
  private final File file;
  private final String label;

  FileAndLabel(final File file, final String label) {
    this.file = file;
    this.label = label;
  }

  final File getFile() {
    return file;
  }

  final String getLabel() {
    return label;
  }
}
