/*
 * Singleton registry of persistable configuration types, created eagerly in a static field, so its
 * registrations run once, when the class is initialized. The private constructor registers, in
 * order: the find-history configuration; each settings name with its class and a supplier that
 * receives this registry; the change-set types; the table layout settings; and finally two bare
 * names.
 */
package calmelio;

/**
 * Access-point to the complete information about persistable configuration classes.
 * 
 */
public final class SettingsRegistry extends TypeRegistry {

  private static final SettingsRegistry instance = new SettingsRegistry();

  /** Returns the singleton. */
  public static SettingsRegistry getInstance() {
    return instance;
  }

  private SettingsRegistry() {
    registerAll(FindHistory.createConfiguration());
    registerClass("ActionSettings", SettingsHolder2.class, new SessionContextFactory(this));
    registerClass("CommitSettings", SettingsBean.class, new SettingsBeanSupplier(this));
    registerClass("CompareRepositoryFilesSettings", RefreshPreference.class, new RefreshPreferenceSupplier(this));
    registerClass("EditSettings", ViewOptions.class, new ViewOptionsSupplier(this));
    registerClass("ListRepositoryFilesSettings", ListSettings.class, new SourceOptionsSupplier(this));
    registerClass("LogSettings", TagBranchOptions.class, new TagBranchOptionsSupplier(this));
    registerClass("Project", Project.class, new ProjectSupplier(this));
    registerClass("Projects", ProjectList.class, new ProjectListSupplier(this));
    registerClass("ProjectSettings", CvsOptions.class, new CvsOptionsSupplier(this));
    registerClass("ProjectUISettings", LayoutSettings.class, new ProjectUISupplier(this));
    registerClass("ShowTransactionSettings", TimeWindowSettings.class, new ShowTransactionSupplier(
        this));
    registerClass("UpdateSettings", UpdateSettings.class, new UpdateSupplier(this));
    ChangeSetList.registerTypes(this);
    registerAll(TableLayoutSettings.createSettingsRegistry());
    // These two names are registered without a class or supplier.
    registerName("TableColumnSorting");
    registerName("ChangeSetUISettings");
  }

}
