/*
 * Loads, keeps and saves the keyboard accelerator maps of nine windows: the main frame plus eight
 * others. load reads an XML file through a TypeRegistry from createXStream. That registry maps
 * "AllAccelerators" to this class and adds the KeyStrokeMappings serializers. handleResponse then
 * fills each map in place from its named entry. save and handleRequest do the reverse.
 * buildAccelerators pairs each map with its window's menu and action registry. Any load that
 * yields no config falls back to a default instance built from the windows' own key maps.
 */
package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

public class AcceleratorConfig2 implements Persistable {
  /**
   * Resolved once when the class is initialised; load and save both use this same file.
   */
  private static final File FILE = AppDirectories.resolve("accelerators.xml");
  /**
   * Used only when loading fails, to report a missing or unreadable file.
   */
  private static final Logger2 RESOURCE_NAME = ServiceRegistry.getLogger("calmelio.accelerators");

  /**
   * Never returns null: a failed or empty read leaves config null, and the finally block then
   * builds the defaults from context.
   */
  public static AcceleratorConfig2 load(Set panel, MenuActions context) {
    AcceleratorConfig2 config = null;
    // falls back to the defaults whenever the file can't be read
    try {
      XmlDocument document = XmlDocumentIo.readFile(FILE);
      SettingsProvider xStream = createXStream(context);
      ReadOptions converter = ReadOptions.getDefault();
      // If the root maps to some other class, the cast throws ClassCastException, which is handled
      // like a parse failure below.
      config = ((AcceleratorConfig2) XmlDocumentIo.toXml(document, xStream, converter));
    } catch (ClassCastException ex) {
      // Format, preference and parse failures all pass the exception, file, logger and panel set
      // to Errors.quarantineFile before the defaults are used.
      Errors.quarantineFile(ex, FILE, RESOURCE_NAME, panel);
    } catch (PreferenceException ex) {
      Errors.quarantineFile(ex, FILE, RESOURCE_NAME, panel);
    } catch (CvsException2 ex) {
      Errors.quarantineFile(ex, FILE, RESOURCE_NAME, panel);
    } catch (FileNotFoundException ex) {
      // A missing file is only reported, not passed to quarantineFile.
      Errors.reportMissingFile(ex, FILE, RESOURCE_NAME);
    } finally {
      // Runs on success and after each caught exception. config is assigned as the last step of
      // the try, so every caught path reaches here with null.
      if (config == null) {
        config = new AcceleratorConfig2(context);
      }
    }

    return config;
  }

  /**
   * Both load and save use this method, so reading and writing share one type mapping and one
   * SessionFactory2 bound to the same context.
   */
  public static SettingsProvider createXStream(MenuActions context) {
    TypeRegistry xStream = new TypeRegistry();
    xStream.registerClass("AllAccelerators", AcceleratorConfig2.class, new SessionFactory2(context));
    KeyStrokeMappings.registerSerializers(xStream);
    return xStream;
  }

  /**
   * Final, so handleResponse must fill these maps in place rather than replace them. Each one
   * starts from the static key map of one window.
   */
  private final KeyStrokeMap annotateAccelerators;
  private final KeyStrokeMap changeReportAccelerators;
  private final KeyStrokeMap compareAccelerators;
  private final KeyStrokeMap conflictSolverAccelerators;
  private final KeyStrokeMap logAccelerators;
  private final KeyStrokeMap mainFrameAccelerators;
  private final KeyStrokeMap compareRepositoryFilesAccelerators;
  private final KeyStrokeMap listRepositoryFilesAccelerators;
  private final KeyStrokeMap transactionsAccelerators;
  /**
   * The menu context; it also serves as the main frame's action registry in buildAccelerators,
   * handleRequest and handleResponse.
   */
  private final MenuActions settings;

  AcceleratorConfig2(MenuActions context) {
    this.annotateAccelerators = new KeyStrokeMap(SessionPanel.getContextMap());
    this.changeReportAccelerators = new KeyStrokeMap(ChangeReportActions.getActionMap());
    this.compareAccelerators = new KeyStrokeMap(ReportActions2.getActionMap());
    this.conflictSolverAccelerators = new KeyStrokeMap(ConflictSolverActions.getKeyMap());
    this.logAccelerators = new KeyStrokeMap(LogWindow.getCacheMap());
    this.compareRepositoryFilesAccelerators = new KeyStrokeMap(ProjectWindow.getDefaults());
    this.listRepositoryFilesAccelerators = new KeyStrokeMap(FileActions.getKeyBindings());
    this.transactionsAccelerators = new KeyStrokeMap(LogViewerFrame.getFilterCache());
    // Checked before the main frame map is built, because that map reads
    // settings.getMainFrameActions().
    this.settings = Preconditions.checkNotNull(context);
    this.mainFrameAccelerators = new KeyStrokeMap(settings.getMainFrameActions());
  }

  public KeyStrokeMap getAnnotateAccelerators() {
    return annotateAccelerators;
  }

  public KeyStrokeMap getChangeReportAccelerators() {
    return changeReportAccelerators;
  }

  public KeyStrokeMap getCompareAccelerators() {
    return compareAccelerators;
  }

  public KeyStrokeMap getConflictSolverAccelerators() {
    return conflictSolverAccelerators;
  }

  public KeyStrokeMap getMainFrameAccelerators() {
    return mainFrameAccelerators;
  }

  public KeyStrokeMap getLogAccelerators() {
    return logAccelerators;
  }

  public KeyStrokeMap getCompareRepositoryFilesAccelerators() {
    return compareRepositoryFilesAccelerators;
  }

  public KeyStrokeMap getListRepositoryFilesAccelerators() {
    return listRepositoryFilesAccelerators;
  }

  public KeyStrokeMap getTransactionsAccelerators() {
    return transactionsAccelerators;
  }

  /**
   * Each add call takes the map, the window's menu source, its action registry and its default key
   * map. Only the main frame uses the caller's menuGroup and this object's settings.
   */
  public AcceleratorSet buildAccelerators(MenuGroup menuGroup) {
    AcceleratorSet set = new AcceleratorSet();
    set.add(mainFrameAccelerators, menuGroup, settings, settings.getMainFrameActions());
    set.add(compareAccelerators, ReportActions2.getMenuBar(), ReportActions2.getActionSet(), ReportActions2.getActionMap());
    set.add(changeReportAccelerators, ChangeReportActions.getMenuBar(), ChangeReportActions.getActionManager(), ChangeReportActions.getActionMap());
    set.add(conflictSolverAccelerators, ConflictSolverActions.getMenu(), ConflictSolverActions.getActionMap(), ConflictSolverActions.getKeyMap());
    set.add(logAccelerators, LogWindow.getRevisionModel(), LogWindow.getInfoModel(), LogWindow.getCacheMap());
    set.add(annotateAccelerators, SessionPanel.getConfig(), SessionPanel.getActionRegistry(), SessionPanel.getContextMap());
    set.add(compareRepositoryFilesAccelerators, ProjectWindow.getMenuCache(), ProjectWindow.getTheme(), ProjectWindow.getDefaults());
    set.add(listRepositoryFilesAccelerators, FileActions.getMenuBar(), FileActions.actionMap(), FileActions.getKeyBindings());
    set.add(transactionsAccelerators, LogViewerFrame.getHistoryModel(), LogViewerFrame.getSelectionModel(), LogViewerFrame.getFilterCache());
    return set;
  }

  /**
   * Errors are passed to Preconditions.handleException and not rethrown, so a failed save leaves
   * the old file and the caller sees no exception.
   */
  public void save() {
    try {
      XmlDocument document = XmlDocumentIo.read(this, "Accelerators", createXStream(settings));
      XmlDocumentIo.writeSafely(document, FILE, "UTF-8");
    } catch (IOException ex) {
      Preconditions.handleException(ex);
    } catch (PreferenceException ex) {
      Preconditions.handleException(ex);
    }
  }

  /**
   * An absent entry yields null, and the map keeps its defaults; only a present entry is applied,
   * through the given registry.
   */
  private static void readAccelerator(PreferenceAccess access, String name, KeyStrokeMap accelerators, ActionRegistry registry) throws PreferenceException {
    KeyStrokeMappings holder = ((KeyStrokeMappings) access.getSerializable(name, (Persistable) null));
    if (holder != null) {
      holder.applyTo(registry, accelerators);
    }
  }

  private static void writeAccelerator(SettingsWriter writer, String name, KeyStrokeMap accelerators, ActionRegistry registry) throws PreferenceException {
    // A null map is written as a null object, not skipped, so the key is still present in the
    // output.
    writer.putObject(name, accelerators != null ? new KeyStrokeMappings(accelerators, registry) : null);
  }

  /**
   * Key names and registries must match handleResponse one for one, or saved bindings are read
   * back into the wrong map or not at all.
   */
  public void handleRequest(SettingsWriter request) throws PreferenceException {
    writeAccelerator(request, "annotateAccelerators", annotateAccelerators, SessionPanel.getActionRegistry());
    writeAccelerator(request, "changeReportAccelerators", changeReportAccelerators, ChangeReportActions.getActionManager());
    writeAccelerator(request, "compareAccelerators", compareAccelerators, ReportActions2.getActionSet());
    writeAccelerator(request, "conflictSolverAccelerators", conflictSolverAccelerators, ConflictSolverActions.getActionMap());
    writeAccelerator(request, "logAccelerators", logAccelerators, LogWindow.getInfoModel());
    writeAccelerator(request, "mainFrameAccelerators", mainFrameAccelerators, settings);
    writeAccelerator(request, "compareRepositoryFilesAccelerators", compareRepositoryFilesAccelerators, ProjectWindow.getTheme());
    writeAccelerator(request, "listRepositoryFilesAccelerators", listRepositoryFilesAccelerators, FileActions.actionMap());
    writeAccelerator(request, "transactionsAccelerators", transactionsAccelerators, LogViewerFrame.getSelectionModel());
  }

  /**
   * Reads the nine entries with the same keys and registries that handleRequest writes.
   */
  public void handleResponse(PreferenceAccess access) throws PreferenceException {
    readAccelerator(access, "annotateAccelerators", annotateAccelerators, SessionPanel.getActionRegistry());
    readAccelerator(access, "changeReportAccelerators", changeReportAccelerators, ChangeReportActions.getActionManager());
    readAccelerator(access, "compareAccelerators", compareAccelerators, ReportActions2.getActionSet());
    readAccelerator(access, "conflictSolverAccelerators", conflictSolverAccelerators, ConflictSolverActions.getActionMap());
    readAccelerator(access, "logAccelerators", logAccelerators, LogWindow.getInfoModel());
    readAccelerator(access, "mainFrameAccelerators", mainFrameAccelerators, settings);
    readAccelerator(access, "compareRepositoryFilesAccelerators", compareRepositoryFilesAccelerators, ProjectWindow.getTheme());
    readAccelerator(access, "listRepositoryFilesAccelerators", listRepositoryFilesAccelerators, FileActions.actionMap());
    readAccelerator(access, "transactionsAccelerators", transactionsAccelerators, LogViewerFrame.getSelectionModel());
  }
}
