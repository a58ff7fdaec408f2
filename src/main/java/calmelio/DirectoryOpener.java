/*
 * Opens a directory in the platform file browser by running a configurable ExternalTool whose
 * parameters contain the DIRECTORY_PATH template. openDirectory fills the template with the file's
 * absolute path and runs a DeferredCheckout task. refreshFileStarter installs a Windows or Mac
 * default when no usable command is set. The tool is saved and restored through the Persistable
 * request and response pair.
 */
package calmelio;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class DirectoryOpener implements Persistable {
    public static final OptionDescriptor DIRECTORY_PATH = new OptionDescriptor("directoryPath", "Directory Path");
    private ExternalTool fileStarter;

    /**
     * Registers this class under "DirectoryCommand" with a PanelProviderFactory and returns that
     * registry as the settings provider.
     */
    public static SettingsProvider createDirectoryCommand() {
        TypeRegistry typeRegistry = new TypeRegistry();
        typeRegistry.registerClass("DirectoryCommand", DirectoryOpener.class, new PanelProviderFactory());
        return typeRegistry;
    }

    /**
     * Creates an empty tool on first use so callers never get null, even after handleResponse has
     * stored null.
     */
    public ExternalTool getFileStarter() {
        if (this.fileStarter == null) {
            this.fileStarter = new ExternalTool();
        }
        return this.fileStarter;
    }

    public void openDirectory(File file, Executor executor, SelectionHandler5 selectionHandler) {
        // The working directory is the file itself only when it is a directory; otherwise null is
        // passed.
        File directory = file.isDirectory() ? file : null;
        new DeferredCheckout(getFileStarter(), buildParameters(file), "Opening Directory", directory, executor, selectionHandler).execute();
    }

    public void refreshFileStarter() {
        // The tool is replaced when it is unset, when it has no command, or on Windows when it
        // matches the explorer "/e," form; any other command the user configured is kept. On
        // platforms other than Windows and Mac, the replacement has no command.
        if (this.fileStarter == null || this.fileStarter.getCommand() == null || (PlatformInfo.isWindows() && Comparisons.equal((Object) this.fileStarter.getCommand(), (Object) "explorer.exe") && Comparisons.equal((Object) this.fileStarter.getParameters(), (Object) ("/e," + DIRECTORY_PATH.getTemplate())))) {
            this.fileStarter = new ExternalTool();
            if (PlatformInfo.isWindows()) {
                this.fileStarter.setCommand("explorer.exe");
                this.fileStarter.setParameters("/e, " + DIRECTORY_PATH.getTemplate());
            } else if (PlatformInfo.isMac()) {
                this.fileStarter.setCommand("/usr/bin/open");
                this.fileStarter.setParameters(DIRECTORY_PATH.getTemplate());
            }
        }
    }

    /**
     * The map holds a single entry: the absolute path under DIRECTORY_PATH, which the tool's
     * parameter template refers to.
     */
    private Map buildParameters(File file) {
        HashMap hashMap = new HashMap();
        DIRECTORY_PATH.putInto(file.getAbsolutePath(), hashMap);
        return hashMap;
    }

    @Override
    public void handleRequest(SettingsWriter settingsWriter) throws PreferenceException {
        settingsWriter.putObject("fileStarter", getFileStarter());
    }

    @Override
    public void handleResponse(PreferenceAccess preferenceAccess) throws PreferenceException {
        // The default here is null, so fileStarter can become null; getFileStarter then creates a
        // fresh empty tool.
        this.fileStarter = (ExternalTool) preferenceAccess.getSerializable("fileStarter", (Persistable) null);
    }
}
