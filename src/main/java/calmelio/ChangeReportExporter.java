/*
 * Writes a patch-style diff report comparing two directory trees. process creates the target's
 * parent directory and builds one labelled pair per entry, joining the entry's relative path onto
 * the temporary tree on the left and the settings' file on the right. It then sorts the pairs and
 * hands them to a DiffFileWriter built from the report options.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class ChangeReportExporter implements FileProcessor2 {

  final File target;
  final Set entries;
  final CvsDirectory settings;
  final ContextProvider reportOptions;
  final PatchAction owner;

  ChangeReportExporter(PatchAction reportFormatter, File target, Set entries, CvsDirectory settings, ContextProvider reportOptions) {
    super();
    this.owner = reportFormatter;
    this.target = target;
    this.entries = entries;
    this.settings = settings;
    this.reportOptions = reportOptions;
  }

  @Override
  public void process(File tempFile) throws IOException {
    FileUtils2.ensureDirectory(this.target.getParentFile());
    List rows = this.buildRows(this.entries, tempFile, this.settings.getFile());
    DiffFileWriter writer = new DiffFileWriter(this.reportOptions.getFormat(), this.reportOptions.getSettings(), this.reportOptions.getSession());
    writer.writeDiffs(rows, this.target);
  }

  /**
   * Left titles prefer the formatted revision and right titles the working file's date; each falls
   * back to the other and then to a fixed text. An entry with revision "1.4" and an existing
   * working file therefore shows the formatted revision on the left and its modification date on
   * the right.
   */
  private List buildRows(Set entries, File top, File bottom) {
    List rows = new ArrayList(entries.size());
    for (Iterator it = entries.iterator(); it.hasNext();) {
      Entry entry = (Entry) it.next();
      // Relative to the selected directory, as "patch -p0" run there reads it: "sub/a.txt".
      String path = TreeUtil.pathOf(entry, this.settings).substring(1);
      StreamSource2 top2 = FileStreamSource.fromFile(new File(top, path));
      // A removed file's revision is its base's with a "-"; its working side dates from the
      // epoch, which "patch" reads as a file to delete.
      String revision = entry.getRevision();
      boolean removed = revision != null && revision.startsWith("-");
      String stateTitle = PatchAction.formatRevision(removed ? revision.substring(1) : revision);
      String versionTitle = entry.getFile().isFile() ? PatchAction.dateFormat.format(new Date(entry.getFile().lastModified()))
          : removed ? PatchAction.dateFormat.format(new Date(0)) : null;
      String leftTitle = stateTitle != null ? stateTitle : versionTitle != null ? versionTitle : "Not Existing";
      StreamSource2 bottom2 = FileStreamSource.fromFile(new File(bottom, path));
      String rightTitle = versionTitle != null ? versionTitle : stateTitle != null ? stateTitle : "Working Copy";
      rows.add(new LabeledPair(path, top2, leftTitle, bottom2, rightTitle));
    }
    // Sorting runs after all rows are built, so the written order follows ChangeComparator2 rather
    // than the set's iteration order.
    Collections.sort(rows, new ChangeComparator2(this));
    return rows;
  }
}
