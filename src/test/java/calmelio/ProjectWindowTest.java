package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The project window from the program's start: a working copy checked out with Debian's cvs opens
 * as a project, its table shows each file's state, the Refresh command reads files edited outside,
 * and the view filters hide and show what they name.
 */
public class ProjectWindowTest {

  @Rule
  public final TemporaryFolder tmp = new TemporaryFolder();

  @Test(timeout = 120000)
  public void workingCopyOpensWithTheStateOfEachFileRefreshAndFilters() throws Exception {
    CvsFixture cvs = new CvsFixture(tmp.getRoot());
    File wc = cvs.importModule("mod", "unchanged.txt", "u\n", "modified.txt", "m\n", "removed.txt", "r\n",
        "sub/deep.txt", "d\n");
    CvsFixture.write(new File(wc, "modified.txt"), "changed\n");
    new File(wc, "modified.txt").setLastModified(System.currentTimeMillis() + 5000);
    CvsFixture.write(new File(wc, "added.txt"), "a\n");
    CvsFixture.run(wc, "cvs", "add", "added.txt");
    new File(wc, "removed.txt").delete();
    CvsFixture.run(wc, "cvs", "remove", "removed.txt");
    CvsFixture.write(new File(wc, "unversioned.txt"), "u\n");
    CvsFixture.write(new File(wc, ".cvsignore"), "*.log\n");
    CvsFixture.write(new File(wc, "build.log"), "i\n");

    forgetUiClasses();
    ProgramFixture program = new ProgramFixture(tmp.getRoot(), wc.getPath());
    try {
      program.call(ProjectWindowTest.class, "checkProject", wc);
    } finally {
      program.close();
    }
  }

  static void checkProject(File wc) throws Exception {
    MainFrame2 frame = ProgramFixture.window();
    waitFor(() -> rows(frame).containsKey("unchanged.txt"));

    Map rows = rows(frame);
    assertEquals(ChangeType4.UNCHANGED, rows.get("unchanged.txt"));
    assertEquals(ChangeType4.MODIFIED, rows.get("modified.txt"));
    assertEquals(ChangeType4.ADDED, rows.get("added.txt"));
    assertEquals(ChangeType4.REMOVED, rows.get("removed.txt"));
    assertEquals(ChangeType4.NON_CVS, rows.get("unversioned.txt"));
    assertEquals(ChangeType4.UNCHANGED, rows.get("deep.txt"));
    // Ignored files are read with their state but hidden by default.
    assertFalse(rows.containsKey("build.log"));
    assertEquals(ChangeType4.IGNORED, onEdt(() -> {
      for (Iterator i = frame.getSelectionHandler().getFileTree().getSelectedRoot().getItems().iterator(); i.hasNext();) {
        Entry entry = (Entry) i.next();
        if (entry.getName().equals("build.log")) {
          return entry.getState();
        }
      }
      return null;
    }));

    // Edited outside the program, then View > Refresh.
    File file = new File(wc, "unchanged.txt");
    CvsFixture.write(file, "edited\n");
    file.setLastModified(System.currentTimeMillis() + 10000);
    click(frame, "View", "Refresh");
    waitFor(() -> rows(frame).get("unchanged.txt") == ChangeType4.MODIFIED);

    // Non-CVS Files hides and shows the unversioned files.
    click(frame, "View", "Non-CVS Files");
    waitFor(() -> !rows(frame).containsKey("unversioned.txt"));
    assertTrue(rows(frame).containsKey("modified.txt"));
    click(frame, "View", "Non-CVS Files");
    waitFor(() -> rows(frame).containsKey("unversioned.txt"));

    // Files From Subdirectories hides and shows the files below the selected directory.
    click(frame, "View", "Files From Subdirectories");
    waitFor(() -> !rows(frame).containsKey("deep.txt"));
    assertTrue(rows(frame).containsKey("modified.txt"));
    click(frame, "View", "Files From Subdirectories");
    waitFor(() -> rows(frame).containsKey("deep.txt"));

    // Close Project empties the window.
    click(frame, "Project", "Close Project");
    waitFor(() -> rows(frame).isEmpty());
    assertNull(onEdt(() -> frame.getSelectionHandler().getProject()));
  }

  /**
   * Swing's defaults keep each UI class they loaded under its name, so a second program start in
   * this JVM would get the first program's classes.
   */
  static void forgetUiClasses() {
    UIDefaults defaults = UIManager.getDefaults();
    for (Object key : new ArrayList<>(defaults.keySet())) {
      if (defaults.get(key) instanceof Class) {
        defaults.remove(key);
      }
    }
  }

  @Test
  public void viewFiltersHideTheFilesTheyName() throws Exception {
    CvsFixture cvs = new CvsFixture(tmp.getRoot());
    File wc = cvs.importModule("mod", "unchanged.txt", "u\n", "modified.txt", "m\n");
    CvsFixture.write(new File(wc, "modified.txt"), "changed\n");
    new File(wc, "modified.txt").setLastModified(System.currentTimeMillis() + 5000);
    CvsFixture.write(new File(wc, "unversioned.txt"), "u\n");
    CvsFixture.write(new File(wc, ".cvsignore"), "*.log\n");
    CvsFixture.write(new File(wc, "build.log"), "i\n");
    CvsDirectory root = CvsDirectory.create(wc, null);
    new FilesystemReloader(null, ItemSet.fromItem(root), LineEndings.UNIX, null).run2(NullSink.getInstance(), null);
    SwingUtilities.invokeAndWait(() -> {
    });
    CvsTreeNode node = CvsTreeNode.createRoot(root).getProjectNode();
    node.refresh();
    RelativeDirectoryModel table = new RelativeDirectoryModel();
    ViewFilterOptions options = new ViewFilterOptions();
    table.setFilter(options, null);

    assertEquals("[.cvsignore, modified.txt, unchanged.txt, unversioned.txt]", names(table.collectFiles(node, true)));
    options.setViewUnchangedFiles(false);
    assertEquals("[.cvsignore, modified.txt, unversioned.txt]", names(table.collectFiles(node, true)));
    options.setViewNoneCVSFiles(false);
    assertEquals("[modified.txt]", names(table.collectFiles(node, true)));
    options.setViewIgnoredFiles(true);
    assertEquals("[build.log, modified.txt]", names(table.collectFiles(node, true)));
  }

  private static String names(List entries) {
    List names = new ArrayList();
    for (Iterator i = entries.iterator(); i.hasNext();) {
      names.add(((Entry) i.next()).getName());
    }
    Collections.sort(names);
    return names.toString();
  }

  /** The file table's rows: file name to state. */
  static Map rows(MainFrame2 frame) throws Exception {
    return onEdt(() -> {
      Map result = new HashMap();
      JTable table = frame.getSelectionHandler().getFileTree().getTable();
      for (int row = 0; row < table.getRowCount(); row++) {
        Entry entry = (Entry) table.getValueAt(row, 0);
        result.put(entry.getName(), entry.getState());
      }
      return result;
    });
  }

  /** Runs the menu command {@code menu > item} as a click does. */
  static void click(MainFrame2 frame, String menu, String item) throws Exception {
    assertTrue(menu + " > " + item + " is enabled", onEdt(() -> menuItem(frame, menu, item).isEnabled()));
    onEdt(() -> {
      menuItem(frame, menu, item).doClick(0);
      return null;
    });
  }

  /** The item {@code menu > item} of the window's menu bar; call on the event thread. */
  static JMenuItem menuItem(MainFrame2 frame, String menu, String item) {
    JMenuBar bar = frame.getJMenuBar();
    for (int m = 0; m < bar.getMenuCount(); m++) {
      JMenu each = bar.getMenu(m);
      for (int i = 0; each.getText().equals(menu) && i < each.getItemCount(); i++) {
        JMenuItem candidate = each.getItem(i);
        if (candidate != null && candidate.getText().equals(item)) {
          return candidate;
        }
      }
    }
    throw new AssertionError("no menu item " + menu + " > " + item);
  }

  static void waitFor(Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 20000;
    while (!condition.call()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(100);
    }
  }

  static <T> T onEdt(Callable<T> code) throws Exception {
    AtomicReference<T> result = new AtomicReference<>();
    AtomicReference<Exception> failure = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> {
      try {
        result.set(code.call());
      } catch (Exception e) {
        failure.set(e);
      }
    });
    if (failure.get() != null) {
      throw failure.get();
    }
    return result.get();
  }
}
