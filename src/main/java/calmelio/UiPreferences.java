/*
 * Keeps the popup menus and toolbar layout in uiSettings.xml, read and written through
 * XmlDocumentIo with the TypeRegistry from buildConfig. load falls back to a fresh instance when
 * the file is missing or fails to read, and save writes the current state back. While reading,
 * handleResponse fills the menus and drops any that hold unknown actions. Each getter lazily
 * builds a default from Logs for a menu still null, so saving writes defaults for menus never
 * loaded.
 */
package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

public final class UiPreferences implements Persistable {
    private static final File settingsFile = AppDirectories.resolve("uiSettings.xml");
    private static final Logger2 logger = ServiceRegistry.getLogger("sm.uiPreferences");
    private final boolean version;
    private final MenuActions context;
    private boolean firstLoad;
    private MenuDefinition directoryPopupMenu;
    private MenuDefinition changeSetPopupMenu;
    private MenuDefinition filePopupMenu;
    private MenuDefinition toolBar;

    public static UiPreferences load(Set acceptableActions, boolean registered, MenuActions ca) {
        UiPreferences result = null;

        // PreferenceException and CvsException2 send the file to Errors.quarantineFile, and a
        // missing file goes to Errors.reportMissingFile. In each of these cases the finally block
        // supplies a default instance.
        try {
            result = (UiPreferences) XmlDocumentIo.toXml(XmlDocumentIo.readFile(settingsFile), buildConfig(true, registered, ca), ReadOptions.getDefault());
        } catch (PreferenceException ex) {
            Errors.quarantineFile(ex, settingsFile, logger, acceptableActions);
        } catch (CvsException2 ex) {
            Errors.quarantineFile(ex, settingsFile, logger, acceptableActions);
        } catch (FileNotFoundException ex) {
            Errors.reportMissingFile(ex, settingsFile, logger);
        } finally {
            if (result == null) {
                // The fallback holds no menus, so its getters return the Logs defaults.
                result = new UiPreferences(false, registered, ca);
            }
        }

        return result;
    }

    public static UiPreferences createDefault(MenuActions ca) {
        return new UiPreferences(false, false, ca);
    }

    public static SettingsProvider createConfig(MenuActions ca) {
        return buildConfig(false, false, ca);
    }

    UiPreferences(boolean firstLoad, boolean version, MenuActions context) {
        this.firstLoad = firstLoad;
        this.version = version;
        this.context = Preconditions.checkNotNull(context);
    }

    public MenuDefinition getDirectoryPopupMenu() {
        if (this.directoryPopupMenu == null) {
            this.directoryPopupMenu = Logs.createDirectoryMenu();
        }

        return this.directoryPopupMenu;
    }

    public MenuDefinition getChangeSetPopupMenu() {
        if (this.changeSetPopupMenu == null) {
            this.changeSetPopupMenu = Logs.createChangeSetMenu();
        }

        return this.changeSetPopupMenu;
    }

    public MenuDefinition getFilePopupMenu() {
        if (this.filePopupMenu == null) {
            this.filePopupMenu = Logs.createFileMenu();
        }

        return this.filePopupMenu;
    }

    public MenuDefinition getToolBar() {
        if (this.toolBar == null) {
            this.toolBar = Logs.createToolbarMenu();
        }

        return this.toolBar;
    }

    public void save() {
        try {
            XmlDocumentIo.writeSafely(XmlDocumentIo.read(this, "UiSettings", buildConfig(false, this.version, this.context)), settingsFile, "UTF-8");
        } catch (IOException e) {
            // Write and serialisation errors are handed to Preconditions.handleException.
            Preconditions.handleException(e);
        } catch (PreferenceException e) {
            Preconditions.handleException(e);
        }

    }

    private static SettingsProvider buildConfig(boolean firstLoad, boolean version, MenuActions context) {
        TypeRegistry config = new TypeRegistry();
        config.registerClass("UiPreferences", UiPreferences.class, new WorkFactory(firstLoad, version, context));
        config.registerName("Accelerators");
        config.registerName("Accelerator");
        MenuDefinition.registerTypes(config);
        return config;
    }

    /**
     * Returns null when the property is absent, or when copyFiltered reports an action outside the
     * allowed set, which is logged. The getter then substitutes a default.
     */
    private static MenuDefinition loadMenu(String propertyName, Set actions, PreferenceAccess prefs) throws PreferenceException {
        MenuDefinition menu = (MenuDefinition) prefs.getSerializable(propertyName, (Persistable) null);
        if (menu == null) {
            return null;
        } else {
            StringValue invalid = menu.copyFiltered(actions);
            if (invalid != null) {
                logger.warn("invalid action " + invalid.toString());
                return null;
            } else {
                return menu;
            }
        }
    }

    @Override
    public void handleRequest(SettingsWriter i) throws PreferenceException {
        i.putObject("directoryPopupMenu", this.getDirectoryPopupMenu());
        i.putObject("changeSetPopupMenu", this.getChangeSetPopupMenu());
        i.putObject("filePopupMenu", this.getFilePopupMenu());
        i.putObject("toolBar", this.getToolBar());
        // The version flag is saved with the menus so the next load can compare it.
        i.putBoolean("version", this.version);
    }

    @Override
    public void handleResponse(PreferenceAccess prefs) throws PreferenceException {
        boolean storeVersion;
        // Only the first response checks the stored version flag; firstLoad is cleared even on a
        // mismatch. A missing flag defaults to the opposite of version, so it never matches. On a
        // mismatch every stored menu is ignored and the defaults remain.
        if (this.firstLoad) {
            this.firstLoad = false;
            storeVersion = prefs.getBoolean("version", !this.version);
            if (this.version != storeVersion) {
                return;
            }
        }

        this.directoryPopupMenu = loadMenu("directoryPopupMenu", this.context.getDirectoryActions(), prefs);
        this.changeSetPopupMenu = loadMenu("changeSetPopupMenu", this.context.getChangeSetActions(), prefs);
        this.filePopupMenu = loadMenu("filePopupMenu", this.context.getFileActions(), prefs);
        this.toolBar = loadMenu("toolBar", this.context.getToolBarActions(true), prefs);
    }
}
