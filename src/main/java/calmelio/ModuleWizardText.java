/*
 * Fixed English labels, titles, hints and validation errors for the create-module wizard's steps:
 * choosing the repository, the local directory, the module name and the project name.
 */
package calmelio;

/**
 * Fixed English texts for the wizard that imports a local directory as a new module.
 */
public final class ModuleWizardText {

    public static String getCreateModuleTitle() {
        return "Create Module";
    }

    /**
     * Hint for the first step, where the repository is chosen.
     */
    public static String getProfileHint() {
        return "Select the repository to create the module in.";
    }

    public static String getImportDirectoryLabel() {
        return "Import Directory";
    }

    public static String getLocalDirectoryLabel() {
        return "Local Directory";
    }

    /**
     * The hint says the module starts empty and the directory must not be under version control,
     * which matches the two errors below.
     */
    public static String getImportDirectoryHint() {
        return "Select the local directory that becomes the working copy of the new module. The module is created empty: the directory's files are not imported, add and commit them afterwards. The directory must not be under version control yet.";
    }

    /**
     * Shown when no existing directory is chosen.
     */
    public static String getSelectDirectoryError() {
        return "Please select an existing directory.";
    }

    /**
     * Shown when the chosen directory is already a working copy.
     */
    public static String getAlreadyControlledError() {
        return "The selected directory is already under version control.";
    }

    public static String getModuleNameLabel() {
        return "Module Name";
    }

    public static String getRootPathLabel() {
        return "Root Path";
    }

    /**
     * Same text as the field label, used as the page title.
     */
    public static String getModuleNameTitle() {
        return "Module Name";
    }

    public static String getModuleNameHint() {
        return "Enter the name of the new module. It is created directly below the root path.";
    }

    /**
     * Error for an empty module name.
     */
    public static String getModuleNameError() {
        return "Please enter a module name.";
    }

    /**
     * The literal doubles the backslash, so the shown message contains a single '\'.
     */
    public static String getModuleNameSlashError() {
        return "The module name must not contain '/' or '\\'.";
    }

    public static String getProjectNameLabel() {
        return "Project Name";
    }

    public static String getProjectNameTitle() {
        return "Project Name";
    }

    public static String getProjectNameHint() {
        return "Enter the name of the project that is opened for the directory.";
    }

    /**
     * Error for an empty project name.
     */
    public static String getProjectNameError() {
        return "Please enter a project name.";
    }
}
