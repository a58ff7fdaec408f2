/*
 * Holds project and application preferences with their defaults and persists them through the
 * Persistable pair. handleRequest writes each value to a SettingsWriter; handleResponse reads them
 * back, passing each current value as the default for a missing key. The file-table layout goes
 * first in both directions, through its own object. Two getters derive their results instead of
 * returning a field: the output-line limit is clamped, and the new-window override depends on the
 * ask flag.
 */
package calmelio;

public final class ProjectSettings implements Persistable {
    private final DateFormats fileTableLayout = new DateFormats();
    private boolean compareOnDoubleClick;
    private boolean openProjectInNewWindow;
    /**
     * true确保给出提示;
     * false使用{@link  #openProjectInNewWindow}中给出的值
     */
    private boolean openProjectAskDirectoryShortcut = true;
    private boolean askForClose;
    private TableLayoutSettings defaultFileTableColumnSelection;
    /**
     * Stored exactly as set; only getMaxOutputLines applies the limits.
     */
    private int maxOutputLines = 1000;
    private boolean showProjectStateForSelectedDirectory;
    private int numberOfProjectsInPopup = 20;
    private boolean nestInSystemTray = true;
    /**
     * Set to IGNORE_CASE by the constructor, and kept non-null by the setter.
     */
    private MatchMode fileSearchPatternType;

    public ProjectSettings() {
        this.fileSearchPatternType = MatchMode.IGNORE_CASE;
    }

    public boolean isCompareOnDoubleClick() {
        return this.compareOnDoubleClick;
    }

    public void setCompareOnDoubleClick(boolean value) {
        this.compareOnDoubleClick = value;
    }

    public boolean isOpenProjectInNewWindow() {
        return this.openProjectInNewWindow;
    }

    public void setOpenProjectInNewWindow(boolean value) {
        this.openProjectInNewWindow = value;
    }

    public boolean isOpenProjectAskDirectoryShortcut() {
        return this.openProjectAskDirectoryShortcut;
    }

    public void setOpenProjectAskDirectoryShortcut(boolean value) {
        this.openProjectAskDirectoryShortcut = value;
    }

    /**
     * Null while the ask flag is set; otherwise the stored choice, boxed, so ask false with new
     * window true gives Boolean.TRUE.
     */
    public Boolean getOpenInNewWindowOverride() {
        return this.openProjectAskDirectoryShortcut ? null : this.openProjectInNewWindow;
    }

    public boolean isAskForClose() {
        return this.askForClose;
    }

    public void setAskForClose(boolean value) {
        this.askForClose = value;
    }

    /**
     * Created on first request, so this getter never returns null even after a load has cleared
     * the field.
     */
    public TableLayoutSettings getDefaultFileTableColumnSelection() {
        if (this.defaultFileTableColumnSelection == null) {
            this.defaultFileTableColumnSelection = new TableLayoutSettings();
        }

        return this.defaultFileTableColumnSelection;
    }

    public DateFormats getFileTableLayout() {
        return this.fileTableLayout;
    }

    /**
     * RangeUtils.clamp is given the bounds 10 and 5000, so a stored 20000 reads as 5000.
     */
    public int getMaxOutputLines() {
        return RangeUtils.clamp(10, this.maxOutputLines, 5000);
    }

    public void setMaxOutputLines(int value) {
        this.maxOutputLines = value;
    }

    public boolean isShowProjectStateForSelectedDirectory() {
        return this.showProjectStateForSelectedDirectory;
    }

    public int getNumberOfProjectsInPopup() {
        return this.numberOfProjectsInPopup;
    }

    public void setNumberOfProjectsInPopup(int value) {
        this.numberOfProjectsInPopup = value;
    }

    public boolean isNestInSystemTray() {
        return this.nestInSystemTray;
    }

    public void setNestInSystemTray(boolean value) {
        this.nestInSystemTray = value;
    }

    public MatchMode getFileSearchPatternType() {
        return this.fileSearchPatternType;
    }

    public void setFileSearchPatternType(MatchMode value) {
        this.fileSearchPatternType = Preconditions.checkNotNull(value);
    }

    @Override
    public void handleRequest(SettingsWriter writer) throws PreferenceException {
        this.fileTableLayout.handleRequest(writer);
        writer.putBoolean("compareOnDoubleClick", this.compareOnDoubleClick);
        writer.putBoolean("openProjectInNewWindow", this.openProjectInNewWindow);
        writer.putBoolean("openProjectAskDirectoryShortcut", this.openProjectAskDirectoryShortcut);
        writer.putBoolean("askForClose", this.askForClose);
        writer.putObject("defaultFileTableColumnSelection", this.defaultFileTableColumnSelection);
        // The clamped value is what gets saved, under a key that differs from the getter's name.
        writer.putInt("maxCvsOutputLinesToKeep", this.getMaxOutputLines());
        writer.putBoolean("showProjectStateForSelectedDirectory", this.showProjectStateForSelectedDirectory);
        writer.putInt("numberOfProjectsInPopup", this.numberOfProjectsInPopup);
        writer.putBoolean("nestInSystemTray", this.nestInSystemTray);
        MatchMode.write(writer, "fileSearchPatternType", this.fileSearchPatternType);
    }

    @Override
    public void handleResponse(PreferenceAccess reader) throws PreferenceException {
        this.fileTableLayout.handleResponse(reader);
        this.setCompareOnDoubleClick(reader.getBoolean("compareOnDoubleClick", this.compareOnDoubleClick));
        this.setOpenProjectInNewWindow(reader.getBoolean("openProjectInNewWindow", this.openProjectInNewWindow));
        this.setOpenProjectAskDirectoryShortcut(reader.getBoolean("openProjectAskDirectoryShortcut", this.openProjectAskDirectoryShortcut));
        this.setAskForClose(reader.getBoolean("askForClose", this.askForClose));
        // Unlike the other keys, a missing entry yields null rather than the current value, and
        // the getter then creates an empty selection.
        this.defaultFileTableColumnSelection = (TableLayoutSettings)reader.getSerializable("defaultFileTableColumnSelection", (Persistable)null);
        // The default here is the clamped getter value, so a missing key keeps the current limit
        // inside the range.
        this.setMaxOutputLines(reader.getInteger("maxCvsOutputLinesToKeep", this.getMaxOutputLines()));
        this.showProjectStateForSelectedDirectory = reader.getBoolean("showProjectStateForSelectedDirectory", this.showProjectStateForSelectedDirectory);
        this.numberOfProjectsInPopup = reader.getInteger("numberOfProjectsInPopup", this.numberOfProjectsInPopup);
        this.nestInSystemTray = reader.getBoolean("nestInSystemTray", this.nestInSystemTray);
        // The value from MatchMode.read is assigned directly, without the setter's checkNotNull.
        this.fileSearchPatternType = MatchMode.read(reader, "fileSearchPatternType", this.fileSearchPatternType);
    }
}
