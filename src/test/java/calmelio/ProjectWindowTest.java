package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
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

    ProgramFixture program = new ProgramFixture(tmp.getRoot(), wc.getPath());
    try {
      program.call(ProjectWindowTest.class, "checkProject", wc);
      program.call(ProjectWindowTest.class, "checkScrollBar");
    } finally {
      program.close();
    }
  }

  static void checkProject(File wc) throws Exception {
    MainFrame2 frame = ProgramFixture.window();
    waitFor(() -> rows(frame).containsKey("unchanged.txt"));
    // At the first start the window lies on the screen and each column is as wide as its cells.
    java.awt.Rectangle screen = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    assertTrue(frame.getBounds() + " on " + screen, onEdt(() -> screen.contains(frame.getBounds())));
    waitFor(() -> onEdt(() -> {
      JTable table = frame.getSelectionHandler().getFileTree().getTable();
      for (int column = 0; column < table.getColumnCount(); column++) {
        for (int row = 0; row < table.getRowCount(); row++) {
          if (table.prepareRenderer(table.getCellRenderer(row, column), row, column).getPreferredSize().width
              > table.getColumnModel().getColumn(column).getWidth()) {
            return false;
          }
        }
      }
      return true;
    }));
    // View > Table Columns lists the shown columns as shown.
    SwingUtilities.invokeLater(() -> menuItem(frame, "View", "Table Columns").doClick(0));
    waitFor(() -> onEdt(() -> dialog(Messages.getBrowserTitle()) != null));
    assertEquals(onEdt(() -> frame.getSelectionHandler().getFileTree().getTable().getColumnCount()), onEdt(() -> ((JTable) HelpMenuTest.find(
        dialog(Messages.getBrowserTitle()), child -> child instanceof JTable && ((JTable) child).getColumnName(0).startsWith("Shown"))).getRowCount()));
    press(Messages.getBrowserTitle(), "Cancel");
    waitFor(() -> onEdt(() -> dialog(Messages.getBrowserTitle()) == null));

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

    // The tree: selecting the subdirectory shows its files only.
    onEdt(() -> {
      frame.getSelectionHandler().getFileTree().getTree().setSelectionRow(1);
      return null;
    });
    waitFor(() -> rows(frame).keySet().equals(Collections.singleton("deep.txt")));
    onEdt(() -> {
      frame.getSelectionHandler().getFileTree().getTree().setSelectionRow(0);
      return null;
    });
    waitFor(() -> rows(frame).containsKey("unchanged.txt"));

    // Edited outside the program, then View > Refresh.
    File file = new File(wc, "unchanged.txt");
    CvsFixture.write(file, "edited\n");
    file.setLastModified(System.currentTimeMillis() + 10000);
    click(frame, "View", "Refresh");
    waitFor(() -> rows(frame).get("unchanged.txt") == ChangeType4.MODIFIED);
    // The toolbar's Refresh command refreshes this window as well.
    CvsFixture.write(new File(wc, "fresh.txt"), "f\n");
    onEdt(() -> {
      frame.handleEvent(CommandIds.TOOLBAR_REFRESH);
      return null;
    });
    waitFor(() -> rows(frame).get("fresh.txt") == ChangeType4.NON_CVS);
    assertEquals(1, (int) onEdt(() -> {
      int windows = 0;
      for (java.awt.Frame each : java.awt.Frame.getFrames()) {
        windows += each instanceof MainFrame2 && each.isShowing() ? 1 : 0;
      }
      return windows;
    }));

    // Tools > Select Committable selects the changed files in the table; Edit > Copy File Path copies.
    onEdt(() -> frame.getSelectionHandler().getFileTree().getTable().requestFocusInWindow());
    click(frame, "Tools", "Select Committable");
    assertEquals("[added.txt, modified.txt, removed.txt, unchanged.txt]", onEdt(() -> {
      Set names = new TreeSet();
      JTable table = frame.getSelectionHandler().getFileTree().getTable();
      for (int row : table.getSelectedRows()) {
        names.add(((Entry) table.getValueAt(row, 0)).getName());
      }
      return names.toString();
    }));
    onEdt(() -> {
      JTable table = frame.getSelectionHandler().getFileTree().getTable();
      for (int row = 0; row < table.getRowCount(); row++) {
        if (((Entry) table.getValueAt(row, 0)).getName().equals("modified.txt")) {
          table.setRowSelectionInterval(row, row);
        }
      }
      return null;
    });
    waitFor(() -> onEdt(() -> menuItem(frame, "Edit", "Copy File Path").isEnabled()));
    click(frame, "Edit", "Copy File Path");
    assertEquals(new File(wc, "modified.txt").getPath(),
        Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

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

    // Tools > File Filter: the table shows the files whose names match the typed pattern.
    click(frame, "Tools", "File Filter");
    onEdt(() -> {
      ((JTextField) component(frame.getSelectionHandler().getFileTree().getFilterComponent(), JTextField.class, null))
          .setText("MOD*");
      return null;
    });
    waitFor(() -> rows(frame).keySet().equals(Collections.singleton("modified.txt")));
    onEdt(() -> {
      ((JTextField) component(frame.getSelectionHandler().getFileTree().getFilterComponent(), JTextField.class, null))
          .setText("");
      return null;
    });
    waitFor(() -> rows(frame).containsKey("unchanged.txt"));

    // Project > Settings... keeps what was changed in it.
    String settings = CheckOutStrings.projectSettingsTitle();
    String compression = "Use compression for faster client-server-transfer";
    SwingUtilities.invokeLater(() -> menuItem(frame, "Project", "Settings...").doClick(0));
    press(settings, compression);
    waitFor(() -> onEdt(() -> ((AbstractButton) component(dialog(settings), AbstractButton.class, compression)).isSelected()));
    press(settings, "OK");
    waitFor(() -> onEdt(() -> dialog(settings) == null));
    SwingUtilities.invokeLater(() -> menuItem(frame, "Project", "Settings...").doClick(0));
    waitFor(() -> onEdt(() -> component(dialog(settings), AbstractButton.class, compression) != null));
    assertTrue(onEdt(() -> ((AbstractButton) component(dialog(settings), AbstractButton.class, compression)).isSelected()));
    press(settings, "Cancel");
    waitFor(() -> onEdt(() -> dialog(settings) == null));
    // The closed dialog gives the focus back to the project window; the other window opens after that.
    waitFor(() -> onEdt(() -> frame.isActive()));

    // With "refresh on frame activation" on, a file made while another window was active (at least
    // the 5 s the listener asks for) is read when the project window is activated again.
    onEdt(() -> {
      frame.getSession().getSettings().getActionSettings().getRefreshSettings().setRefreshOnFrameActivation(true);
      return null;
    });
    JFrame other = onEdt(() -> {
      JFrame window = new JFrame("other");
      window.setSize(200, 100);
      window.setVisible(true);
      window.toFront();
      return window;
    });
    waitFor(() -> onEdt(() -> other.isActive()));
    CvsFixture.write(new File(wc, "new.txt"), "n\n");
    Thread.sleep(5200);
    onEdt(() -> {
      other.dispose();
      frame.toFront();
      frame.requestFocus();
      return null;
    });
    waitFor(() -> onEdt(() -> frame.isActive()));
    waitFor(() -> rows(frame).get("new.txt") == ChangeType4.NON_CVS);

    // Close Project empties the window.
    click(frame, "Project", "Close Project");
    waitFor(() -> rows(frame).isEmpty());
    assertNull(onEdt(() -> frame.getSelectionHandler().getProject()));
  }

  /**
   * The password entered for the first command of the session (Update) serves the later ones, the
   * log of a file among them: the login dialog does not come again.
   */
  @Test(timeout = 120000)
  public void passwordEnteredOnceServesTheLog() throws Exception {
    CvsFixture cvs = new CvsFixture(tmp.getRoot());
    File wc = cvs.importModule("mod", "a.txt", "a\n");
    String user = System.getProperty("user.name");
    // The crypt(3) form of "secret"; cvs refuses to run as root, so the user maps to nobody.
    CvsFixture.write(new File(cvs.root, "CVSROOT/passwd"), "tester:abNANd1rDfiNc:" + (user.equals("root") ? "nobody" : user) + "\n");
    CvsFixture.run(tmp.getRoot(), "chmod", "-R", "a+rwX", tmp.getRoot().getPath());
    try (java.net.ServerSocket pserver = new java.net.ServerSocket(0, 10, java.net.InetAddress.getLoopbackAddress())) {
      Thread server = new Thread(() -> cvs.servePserver(pserver));
      server.setDaemon(true);
      server.start();
      CvsFixture.write(new File(wc, "CVS/Root"), ":pserver:tester@localhost:" + pserver.getLocalPort() + cvs.root.getPath() + "\n");
      ProgramFixture program = new ProgramFixture(tmp.newFolder("program"), wc.getPath());
      try {
        program.call(ProjectWindowTest.class, "checkPasswordKept", wc);
      } finally {
        program.close();
      }
    }
  }

  static void checkPasswordKept(File wc) throws Exception {
    MainFrame2 frame = ProgramFixture.window();
    waitFor(() -> rows(frame).containsKey("a.txt"));
    waitFor(() -> onEdt(() -> menuItem(frame, "Modify", "Update...").isEnabled()));
    SwingUtilities.invokeLater(() -> menuItem(frame, "Modify", "Update...").doClick(0));
    press("Update", "OK");
    String login = Messages.cvsLocationTitle();
    waitFor(() -> onEdt(() -> dialog(login) != null));
    onEdt(() -> {
      ((JTextField) component(dialog(login), javax.swing.JPasswordField.class, null)).setText("secret");
      return null;
    });
    press(login, "OK");
    waitFor(() -> onEdt(() -> dialog(login) == null && !menuItem(frame, "Edit", "Stop").isEnabled()));
    // The working copy read again (its directories' repository read afresh from CVS/Root).
    File a = new File(wc, "a.txt");
    CvsFixture.write(a, "changed\n");
    a.setLastModified(System.currentTimeMillis() + 10000);
    click(frame, "View", "Refresh");
    waitFor(() -> rows(frame).get("a.txt") == ChangeType4.MODIFIED);

    JTable table = frame.getSelectionHandler().getFileTree().getTable();
    onEdt(() -> table.requestFocusInWindow());
    waitFor(() -> onEdt(() -> table.isFocusOwner()));
    onEdt(() -> {
      table.setRowSelectionInterval(0, 0);
      return null;
    });
    waitFor(() -> onEdt(() -> menuItem(frame, "Query", "Log").isEnabled()));
    SwingUtilities.invokeLater(() -> menuItem(frame, "Query", "Log").doClick(0));
    waitFor(() -> onEdt(() -> dialog(login) != null || titled("[a.txt] - Log") != null));
    assertNull(onEdt(() -> dialog(login)));
  }

  /** The showing frame or dialog with the given title, or null. */
  private static Window titled(String title) {
    for (Window each : Window.getWindows()) {
      if (each.isShowing() && (each instanceof java.awt.Frame && title.equals(((java.awt.Frame) each).getTitle())
          || each instanceof java.awt.Dialog && title.equals(((java.awt.Dialog) each).getTitle()))) {
        return each;
      }
    }
    return null;
  }

  /**
   * The Gentle look and feel's scroll bar on the file table: arrow buttons of its own, the thumb
   * painted, and 2 pixels narrower while it is not free-standing.
   */
  static void checkScrollBar() throws Exception {
    MainFrame2 frame = ProgramFixture.window();
    onEdt(() -> {
      javax.swing.JScrollBar bar = ((javax.swing.JScrollPane) SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class,
          frame.getSelectionHandler().getFileTree().getTable())).getVerticalScrollBar();
      assertTrue(bar.getUI() instanceof GentleScrollBarUI);
      assertTrue(bar.getComponent(0) instanceof ScrollArrowButton);
      int width = bar.getPreferredSize().width;
      bar.putClientProperty("JScrollBar.isFreeStanding", Boolean.FALSE);
      assertEquals(width - 2, bar.getPreferredSize().width);
      bar.putClientProperty("JScrollBar.isFreeStanding", Boolean.TRUE);
      assertEquals(width, bar.getPreferredSize().width);
      bar.setSize(width, 200);
      bar.setMaximum(1000);
      bar.doLayout();
      java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
      bar.paint(image.getGraphics());
      return null;
    });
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
    reload(root);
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

  /** A tree's folder icon follows the row's expansion, not its selection: selected but collapsed shows closed. */
  @Test
  public void selectedCollapsedFolderShowsTheClosedIcon() throws Exception {
    ObjectNode node = new ObjectNode(Directory.root(), String::valueOf);
    Container cell = onEdt(() -> (Container) TreeTablePanel.createRenderer(new IconRenderer())
        .getTreeCellRendererComponent(new javax.swing.JTree(), node, true, false, false, 0, false));
    assertSame(FileStatus.NORMAL.select(false), ((javax.swing.JLabel) cell.getComponent(0)).getIcon());
  }

  /** Ignore (Modify > Ignore, a Pro item): the file's name goes into its directory's .cvsignore. */
  @Test
  public void ignoredFileIsWrittenToCvsignoreAndReadAsIgnored() throws Exception {
    CvsFixture cvs = new CvsFixture(tmp.getRoot());
    File wc = cvs.importModule("mod", "unchanged.txt", "u\n");
    CvsFixture.write(new File(wc, "scratch.tmp"), "s\n");
    CvsDirectory root = CvsDirectory.create(wc, null);
    reload(root);
    Entry scratch = null;
    for (Iterator i = root.getItems().iterator(); i.hasNext();) {
      Entry entry = (Entry) i.next();
      if (entry.getName().equals("scratch.tmp")) {
        scratch = entry;
      }
    }
    assertEquals(ChangeType4.NON_CVS, scratch.getState());

    new IgnoreFilesCommand(Collections.singleton(scratch), null, false, LineSeparatorWriter.getInstance(),
        WindowManager.instance.getDefaultHandle()).run2(NullSink.getInstance(), null);

    assertEquals("scratch.tmp", new String(Files.readAllBytes(new File(wc, ".cvsignore").toPath())).trim());
    reload(root);
    assertEquals(ChangeType4.IGNORED, scratch.getState());
  }

  /**
   * Change used repository (a Pro item): CVS/Root of the directory and of its subdirectories on the
   * same repository is rewritten.
   */
  @Test
  public void changedRepositoryIsWrittenToTheDirectories() throws Exception {
    CvsFixture cvs = new CvsFixture(tmp.getRoot());
    File wc = cvs.importModule("mod", "a.txt", "a\n", "sub/b.txt", "b\n");
    CvsFixture.write(new File(wc, "CVS/Root"), ":pserver:anna@localhost:/var/cvs\n");
    CvsFixture.write(new File(wc, "sub/CVS/Root"), ":pserver:anna@localhost:/var/cvs\n");
    CvsDirectory root = CvsDirectory.create(wc, null);
    reload(root);

    new RepositoryChangeTask(root, root.getRepositoryEntry(),
        RepositoryUrlParser.parse(":pserver:bob@cvs.example:/var/cvs", null), LineSeparatorWriter.getInstance(),
        WindowManager.instance.getDefaultHandle()).run2(NullSink.getInstance(), null);

    assertEquals(":pserver:bob@cvs.example:/var/cvs", new String(Files.readAllBytes(new File(wc, "CVS/Root").toPath())).trim());
    assertEquals(":pserver:bob@cvs.example:/var/cvs", new String(Files.readAllBytes(new File(wc, "sub/CVS/Root").toPath())).trim());
  }

  private static void reload(CvsDirectory root) throws Exception {
    new FilesystemReloader(null, ItemSet.fromItem(root), LineEndings.UNIX, null).run2(NullSink.getInstance(), null);
    SwingUtilities.invokeAndWait(() -> {
    });
  }

  private static String names(List entries) {
    List names = new ArrayList();
    for (Iterator i = entries.iterator(); i.hasNext();) {
      names.add(((Entry) i.next()).getName());
    }
    Collections.sort(names);
    return names.toString();
  }

  /** The showing dialog with the given title, or null. */
  static Window dialog(String title) {
    for (Window each : Window.getWindows()) {
      if (each instanceof JDialog && each.isShowing() && title.equals(((JDialog) each).getTitle())) {
        return each;
      }
    }
    return null;
  }

  /** The first showing component of the given type (with the given text, for buttons) below parent. */
  static Component component(Component parent, Class<?> type, String text) {
    if (parent == null) {
      return null;
    }
    if (type.isInstance(parent) && parent.isShowing()
        && (text == null || text.equals(((AbstractButton) parent).getText()))) {
      return parent;
    }
    if (parent instanceof Container) {
      for (Component child : ((Container) parent).getComponents()) {
        Component found = component(child, type, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Waits for the button in the dialog to be enabled, then clicks it (later: it may open a modal dialog). */
  static void press(String title, String button) throws Exception {
    waitFor(() -> onEdt(() -> {
      Component found = component(dialog(title), AbstractButton.class, button);
      return found != null && found.isEnabled();
    }));
    SwingUtilities.invokeLater(() -> ((AbstractButton) component(dialog(title), AbstractButton.class, button)).doClick(0));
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
