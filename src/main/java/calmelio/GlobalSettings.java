/*
 * Loads, holds and saves the application-wide preferences in an XML settings file. load reads the
 * file and turns it into a GlobalSettings through the type mapping from createMapping; if that
 * fails or the file is missing, it falls back to fresh defaults. handleResponse fills the fields
 * from the reader and handleRequest writes them back under the same keys, so the two methods must
 * be changed together. Most nested settings objects are created lazily by their getters, so a
 * value missing from the file shows up as a default object and not as null. save writes this
 * object back to the same file through the same mapping.
 */
package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

public final class GlobalSettings implements Persistable {
  /**
   * The file path and logger are static, so every instance reads from and writes to the same
   * settings.xml.
   */
  private static final File settingsFile = AppDirectories.resolve("settings.xml");
  private static final Logger2 preferencesStore = ServiceRegistry.getLogger("sm.preferences");

  public static GlobalSettings load(Set set, AppData loader) {
    GlobalSettings settings = null;
    try {
      XmlDocument node = XmlDocumentIo.readFile(settingsFile);
      // The mapping has to be a new copy of createMapping, so that element names in the file
      // resolve to the same classes that save writes.
      settings = (GlobalSettings) XmlDocumentIo.toXml(node, createMapping(), ReadOptions.getDefault());
    } catch (PreferenceException e) {
      // A file that exists but cannot be parsed or converted is quarantined, and the set is passed
      // along; settings stays null, so the finally block builds defaults.
      Errors.quarantineFile(e, settingsFile, preferencesStore, set);
    } catch (CvsException2 e) {
      Errors.quarantineFile(e, settingsFile, preferencesStore, set);
    } catch (FileNotFoundException e) {
      // A missing file is only reported, not quarantined, because there is nothing to move aside.
      Errors.reportMissingFile(e, settingsFile, preferencesStore);
    } finally {
      // Runs on every path, including a failed read, so load never returns null unless an
      // unchecked exception escapes; a fresh instance also gets the default editor associations.
      if (settings == null) {
        settings = new GlobalSettings();
        settings.editorList.addDefaults();
      }
      // Goes through the lazy getter, which creates a DirectoryOpener when the file supplied none,
      // so the file starter is refreshed on every load.
      settings.getDirectoryCommand().refreshFileStarter();
    }
    return settings;
  }

  /**
   * Maps each element name in the XML to the class it stands for and the provider that builds it;
   * these names make up the file format, so renaming one breaks existing files.
   */
  public static SettingsProvider createMapping() {
    TypeRegistry registry = new TypeRegistry();
    registry.registerAll(UpdateCheckSettings.createConfigBinding());
    registry.registerClass("ActionSettings", SettingsHolder.class, new SettingsHolderProvider());
    registry.registerClass("AddSettings", KeywordSubstitutionOption.class, new KeywordSubstitutionOptionProvider());
    registry.registerClass("Bounds", WindowBounds.class, new WindowBoundsProvider());
    registry.registerClass("ChangeReportSettings", UnchangedFilesOption.class, new UnchangedFilesOptionProvider());
    registry.registerClass("CheckoutSettings", CheckoutPreferences.class, new CheckoutPreferencesProvider());
    registry.registerClass("CommitSettings", CommitMessageSettings.class, new CommitMessageSettingsProvider());
    registry.registerClass("ConnectionSettings", ConnectionSettings.class, new ConnectionSettingsProvider());
    registry.registerClass("GlobalSettings", GlobalSettings.class, new GlobalSettingsProvider());
    registry.registerClass("HelpConfiguration", WindowSettings.class, new WindowSettingsProvider());
    registry.registerClass("ProjectSettings", CvsOptions.class, new CvsOptionsFactory());
    registry.registerClass("CvsProxySettings", ProxySettings.class, new CvsProxySettingsFactory());
    registry.registerClass("RefreshSettings", ViewPreferences.class, new ViewPreferencesFactory());
    registry.registerClass("RemoteStateSettings", RefreshSettings.class, new RefreshSettingsFactory());
    registry.registerClass("TipOfTheDaySettings", StartupTipState.class, new StartupTipStateFactory());
    registry.registerClass("UISettings", ProjectSettings.class, new ProjectSettingsFactory());
    registry.registerClass("UserManagerSettings", UserManagerSettings.class, new UserManagerSettingsFactory());
    registry.registerClass("WindowBounds", WindowSettings2.class, new WindowBoundsSettingsFactory());
    registry.registerAll(TableLayoutSettings.createSettingsRegistry());
    registry.registerAll(DirectoryOpener.createDirectoryCommand());
    registry.registerAll(ServiceRegistryFactory.createRegistry());
    registry.registerAll(EditorSettings.createSettingsRegistry());
    registry.registerAll(CompareEditorSettings.createSettings());
    registry.registerAll(FileComparators.createDefaults());
    registry.registerAll(ConflictSolverSettings.createSettings());
    registry.registerAll(ExportBackupSettings.createSettings());
    registry.registerAll(ColorSettingsStore.createRegistry());
    // These names are registered without a class, so the reader knows about them without mapping
    // them to any object here.
    registry.registerName("ConnectionTypeNames");
    registry.registerName("FmiSettings");
    registry.registerName("BuiltInCompareSettings");
    registry.registerName("TableColumnSorting");
    registry.registerName("EditUneditSettings");
    registry.registerName("ScTextSettings");
    // Registered with a null class, unlike the entries above, so only its factory is tied to the
    // name.
    registry.registerClass("ProxySettings", null, new ProxySettingsFactory());
    return registry;
  }

  /** Internal data **/
  private final FileAssociations editorList = new FileAssociations();
  /**
   * Stays at showDialog until handleResponse replaces it; the setter rejects null.
   */
  private DialogStartup startupMode = DialogStartup.showDialog;
  private SettingsHolder actionSettings;
  private WindowSettings2 windowBounds;
  private StartupTipState tipOfTheDaySettings;
  private MenuSettings menuSettings;
  private ProjectSettings uiSettings;
  private CvsOptions defaultProjectSettings;
  private ConnectionSettings connectionSettings;
  private UpdateCheckSettings updateCheck;
  private EditorSettings globalTextComponent;
  private CompareEditorSettings defaultTextView;
  private DirectoryOpener directoryCommand;
  private boolean removeObsoleteProjects;
  /**
   * Timestamp in milliseconds since the epoch; zero until postponeReminder or the file sets it.
   */
  private long nextRemindAt;

  public FileAssociations getEditorList() {
    return editorList;
  }

  public DialogStartup getStartupMode() {
    return startupMode;
  }

  public void setStartupMode(DialogStartup current) {
    Preconditions.checkNotNull(current);
    this.startupMode = current;
  }

  public boolean isRemoveObsoleteProjects() {
    return removeObsoleteProjects;
  }

  public void setRemoveObsoleteProjects(boolean update) {
    this.removeObsoleteProjects = update;
  }

  /**
   * All of these getters follow one pattern: a null field, whether never set or set to null by
   * handleResponse for a missing key, is replaced by a default object on first access and that
   * object is kept.
   */
  public DirectoryOpener getDirectoryCommand() {
    if (directoryCommand == null) {
      directoryCommand = new DirectoryOpener();
    }
    return directoryCommand;
  }

  public EditorSettings getGlobalTextComponent() {
    if (globalTextComponent == null) {
      globalTextComponent = new EditorSettings();
    }
    return globalTextComponent;
  }

  public CompareEditorSettings getDefaultTextView() {
    if (defaultTextView == null) {
      defaultTextView = new CompareEditorSettings();
    }
    return defaultTextView;
  }

  public SettingsHolder getActionSettings() {
    if (actionSettings == null) {
      actionSettings = new SettingsHolder();
    }
    return actionSettings;
  }

  public MenuSettings getMenuSettings() {
    if (menuSettings == null) {
      menuSettings = new MenuSettings();
    }
    return menuSettings;
  }

  public StartupTipState getTipOfTheDaySettings() {
    if (tipOfTheDaySettings == null) {
      tipOfTheDaySettings = new StartupTipState();
    }
    return tipOfTheDaySettings;
  }

  public WindowSettings2 getWindowBounds() {
    if (windowBounds == null) {
      windowBounds = new WindowSettings2();
    }
    return windowBounds;
  }

  public ProjectSettings getUiSettings() {
    if (uiSettings == null) {
      uiSettings = new ProjectSettings();
    }
    return uiSettings;
  }

  public CvsOptions getDefaultProjectSettings() {
    if (defaultProjectSettings == null) {
      defaultProjectSettings = new CvsOptions();
    }
    return defaultProjectSettings;
  }

  public ConnectionSettings getConnectionSettings() {
    if (connectionSettings == null) {
      connectionSettings = new ConnectionSettings();
    }
    return connectionSettings;
  }

  public UpdateCheckSettings getUpdateCheck() {
    if (updateCheck == null) {
      updateCheck = new UpdateCheckSettings();
    }
    return updateCheck;
  }

  public void save() {
    try {
      // Converts this object to an XML document with the root name Preferences, using the same
      // mapping load uses, and writes it to the settings file as UTF-8.
      XmlDocumentIo.writeSafely(
          XmlDocumentIo.read(this, "Preferences", createMapping()), settingsFile, "UTF-8");

    } catch (IOException e) {
      // Neither an I/O nor a conversion failure reaches the caller; both go to the shared
      // exception handler.
      Preconditions.handleException(e);
    } catch (PreferenceException e) {
      Preconditions.handleException(e);
    }
  }

  public void postponeReminder() {
    // One day ahead: 24 * 60 * 60 * 1000 = 86,400,000 milliseconds added to the current time.
    this.nextRemindAt = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
  }

  /**
   * The keys written here must match the keys that handleResponse reads; the startup mode is
   * stored as its integer code, not as the enum.
   */
  public void handleRequest(SettingsWriter writer) throws PreferenceException {
    writer.putObject("tipOfTheDaySettings", getTipOfTheDaySettings());
    writer.putInt("showProjectManagerOnStartupMode", startupMode.getCode());
    writer.putBoolean("removeObsoleteProjects", removeObsoleteProjects);
    writer.putOptionalList("editorList", editorList.getAssociations());
    writer.putObject("directoryCommand", getDirectoryCommand());
    writer.putObject("actionSettings", getActionSettings());
    writer.putObject("uiSettings", getUiSettings());
    writer.putObject("windowBounds", getWindowBounds());
    writer.putLong("nextRemindAt", nextRemindAt);
    writer.putObject("defaultProjectSettings", getDefaultProjectSettings());
    writer.putObject("connectionSettings", getConnectionSettings());
    writer.putObject("updateCheck", updateCheck);
    writer.putObject("globalTextComponent", getGlobalTextComponent());
    writer.putObject("defaultTextView", getDefaultTextView());
  }

  public void handleResponse(PreferenceAccess reader) throws PreferenceException {
    // Nested settings are read with a null default, so a missing key leaves the field null until
    // its getter builds a default.
    tipOfTheDaySettings =
        (StartupTipState) reader.getSerializable("tipOfTheDaySettings", (Persistable) null);
    // A missing mode reads as code 0, whatever DialogStartup.fromCode maps that to; setStartupMode
    // then rejects a null result.
    setStartupMode(DialogStartup.fromCode(reader.getInteger("showProjectManagerOnStartupMode", 0)));
    // The current field value is the default, so a missing key keeps what the object already held.
    setRemoveObsoleteProjects(reader.getBoolean("removeObsoleteProjects", removeObsoleteProjects));
    // Entries are read into the existing associations collection instead of replacing the final
    // editorList.
    reader.getCollectionOrNull("editorList", editorList.getAssociations());
    directoryCommand =
        (DirectoryOpener) reader.getSerializable("directoryCommand", (Persistable) null);
    actionSettings =
        (SettingsHolder) reader.getSerializable("actionSettings", (Persistable) null);
    uiSettings =
        (ProjectSettings) reader.getSerializable("uiSettings", (Persistable) null);
    windowBounds =
        (WindowSettings2) reader.getSerializable("windowBounds", (Persistable) null);
    nextRemindAt = reader.getLong("nextRemindAt", nextRemindAt);
    defaultProjectSettings =
        (CvsOptions) reader.getSerializable("defaultProjectSettings", (Persistable) null);
    connectionSettings =
        (ConnectionSettings) reader.getSerializable("connectionSettings", (Persistable) null);
    updateCheck =
        (UpdateCheckSettings) reader.getSerializable("updateCheck", (Persistable) null);
    globalTextComponent =
        (EditorSettings) reader.getSerializable("globalTextComponent", (Persistable) null);
    defaultTextView =
        (CompareEditorSettings) reader.getSerializable("defaultTextView", (Persistable) null);
  }
}
