/*
 * Builds a real working copy with the cvs command line and checks the state that a
 * FilesystemReloader refresh reports for each entry. checkout imports a module through CvsFixture
 * and keeps the fixture in a field, because later cvs calls need its repository root. refresh runs
 * the reloader and then waits for the event thread, where the node lists are filled. states maps
 * each entry name to its state, so each test makes its kinds of file with cvs and then compares
 * names against expected states.
 */
package calmelio;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The state of each kind of file in a working copy checked out with Debian's cvs, as the refresh
 * (FilesystemReloader) reads it from disk and from CVS/Entries.
 */
public class WorkingCopyStateTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void refreshShowsTheStateOfEachKindOfFile() throws Exception {
    File wc = checkout();
    File other = new File(tmp.getRoot(), "other");
    other.mkdirs();
    // A second checkout commits other content to conflict.txt, so the update in wc must merge
    // "mine" with "theirs" and leaves a conflict.
    CvsFixture.run(other, "cvs", "-d", cvs.root.getPath(), "checkout", "mod");
    CvsFixture.write(new File(other, "mod/conflict.txt"), "theirs\n");
    CvsFixture.run(new File(other, "mod"), "cvs", "commit", "-m", "theirs", "conflict.txt");
    CvsFixture.write(new File(wc, "conflict.txt"), "mine\n");
    try {
      CvsFixture.run(wc, "cvs", "update", "conflict.txt");
    } catch (IOException conflictReported) {
      // cvs update exits with 1 when the merge leaves conflicts.
    }
    CvsFixture.write(new File(wc, "modified.txt"), "changed\n");
    // The modification time is moved 5 seconds ahead so it differs from the time cvs recorded,
    // even when the write falls in the same second as the checkout.
    new File(wc, "modified.txt").setLastModified(System.currentTimeMillis() + 5000);
    CvsFixture.write(new File(wc, "added.txt"), "a\n");
    CvsFixture.run(wc, "cvs", "add", "added.txt");
    new File(wc, "removed.txt").delete();
    CvsFixture.run(wc, "cvs", "remove", "removed.txt");
    CvsFixture.write(new File(wc, "unversioned.txt"), "u\n");
    // The .cvsignore pattern makes build.log IGNORED, while unversioned.txt matches no pattern and
    // stays NON_CVS.
    CvsFixture.write(new File(wc, ".cvsignore"), "*.log\n");
    CvsFixture.write(new File(wc, "build.log"), "i\n");

    // Only the direct items of the root node are mapped, so every file here sits at the top of the
    // module.
    Map states = states(refresh(CvsDirectory.create(wc, null)));

    assertEquals(ChangeType4.UNCHANGED, states.get("unchanged.txt"));
    assertEquals(ChangeType4.MODIFIED, states.get("modified.txt"));
    assertEquals(ChangeType4.ADDED, states.get("added.txt"));
    assertEquals(ChangeType4.REMOVED, states.get("removed.txt"));
    assertEquals(ChangeType4.NON_CVS, states.get("unversioned.txt"));
    assertEquals(ChangeType4.IGNORED, states.get("build.log"));
    assertEquals(ChangeType4.CONFLICT, states.get("conflict.txt"));
  }

  @Test
  public void fileEditedOutsideShowsAsModifiedAfterRefresh() throws Exception {
    File wc = checkout();
    // The same root node is refreshed twice, so the second refresh has to update the state of an
    // entry that already exists.
    CvsDirectory root = refresh(CvsDirectory.create(wc, null));
    assertEquals(ChangeType4.UNCHANGED, states(root).get("unchanged.txt"));

    File file = new File(wc, "unchanged.txt");
    CvsFixture.write(file, "edited\n");
    file.setLastModified(System.currentTimeMillis() + 5000);

    assertEquals(ChangeType4.MODIFIED, states(refresh(root)).get("unchanged.txt"));
  }

  /**
   * Assigned by checkout and null until a test calls it.
   */
  private CvsFixture cvs;

  private File checkout() throws Exception {
    cvs = new CvsFixture(tmp.getRoot());
    return cvs.importModule("mod", "unchanged.txt", "u\n", "modified.txt", "m\n", "removed.txt", "r\n",
        "conflict.txt", "c\n");
  }

  private static CvsDirectory refresh(CvsDirectory root) throws Exception {
    // The reloader covers only the given root and reads files with Unix line endings.
    new FilesystemReloader(null, ItemSet.fromItem(root), LineEndings.UNIX, null).run2(NullSink.getInstance(), null);
    // The node lists are filled on the event thread.
    SwingUtilities.invokeAndWait(new Runnable() {
      // The empty runnable only waits: invokeAndWait returns after every event queued before it
      // has run, the list updates included.
      public void run() {
      }
    });
    return root;
  }

  /**
   * Uses raw types; keys are entry names and values are getState results, and a name repeated
   * among the items would keep its last state.
   */
  private static Map states(CvsDirectory dir) {
    Map result = new HashMap();
    for (Iterator i = dir.getItems().iterator(); i.hasNext();) {
      Entry entry = (Entry) i.next();
      result.put(entry.getName(), entry.getState());
    }
    return result;
  }
}
