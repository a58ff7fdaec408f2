/*
 * Loads the icons in this class from the /images/q/ resources once, during class initialisation,
 * and hands them out through static getters. Single images go through loadIcon. Sprite sheets are
 * cut by IconCache: files.png into 12 by 12 tiles, directories.png into 16 by 16 tiles shared by
 * four IconPair entries, and the wizard markers into 10 by 10 tiles. A missing resource is passed
 * to Preconditions.handleException and the process then exits with status 1.
 */
package calmelio;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class Icons {
    private static ImageIcon loadIcon(String filename) {
        try {
            return SwingUtils.loadIcon("/images/q/" + filename);
        } catch (MissingResourceException e) {
            Preconditions.handleException(e);
            System.exit(1);
            return null;
        }
    }

    /**
     * Has no body, but calling it still triggers class initialisation. All icons below therefore
     * load at that call, and a missing one exits, rather than at the first getter call.
     */
    public static void initialize() {
    }

    /**
     * Each loadIcon call runs during class initialisation, so a missing file stops the process
     * before any getter returns.
     */
    private static final Icon computerIcon = loadIcon("computer.gif");
    private static final Icon databaseIcon = loadIcon("database.gif");
    private static final Icon editorChooserIcon = loadIcon("editor-chooser.gif");
    private static final Icon editorFileChooserIcon = loadIcon("editor-filechooser.png");
    private static final Icon editorMenuChooserIcon = loadIcon("editor-menuchooser.gif");
    /**
     * Static initialisers run in source order, so editorMenuChooserIcon, set on the line above, is
     * loaded before padIcon reads it.
     */
    private static final Icon scaledMenuChooserIcon = PaddedIcon.padIcon(16, 16, editorMenuChooserIcon);
    private static final Icon errorIcon = loadIcon("error.png");
    /**
     * These finals have no initialiser and are assigned in the static block at the end, which runs
     * after the field initialisers above it.
     */
    private static final Icon filesIcon;
    private static final Icon filesAltIcon;
    private static final Icon infoIcon;
    private static final Icon helpClosedBookIcon;
    private static final Icon helpOpenBookIcon;
    private static final IconPair directoriesIcon1;
    private static final IconPair directoriesIcon2;
    private static final IconPair directoriesIcon3;
    private static final IconPair directoriesIcon4;
    private static final Icon questionIcon;
    private static final Icon tipIcon;
    private static final Icon warningIcon;
    private static final Icon wizardStepIcon1;
    private static final Icon wizardStepIcon2;
    private static final Icon smallClearIcon;
    private static final Icon smallErrorIcon;
    private static final Icon smallWarningIcon;

    public static Icon getComputerIcon() {
        return computerIcon;
    }

    public static IconPair getDirectoriesIcon1() {
        return directoriesIcon1;
    }

    public static IconPair getDirectoriesIcon2() {
        return directoriesIcon2;
    }

    public static IconPair getDirectoriesIcon3() {
        return directoriesIcon3;
    }

    public static IconPair getDirectoriesIcon4() {
        return directoriesIcon4;
    }

    public static Icon getEditorChooserIcon() {
        return editorChooserIcon;
    }

    public static Icon getEditorFileChooserIcon() {
        return editorFileChooserIcon;
    }

    public static Icon getEditorMenuChooserIcon() {
        return editorMenuChooserIcon;
    }

    public static Icon getScaledMenuChooserIcon() {
        return scaledMenuChooserIcon;
    }

    public static Icon getErrorIcon() {
        return errorIcon;
    }

    public static Icon getFilesIcon() {
        return filesIcon;
    }

    public static Icon getFilesAltIcon() {
        return filesAltIcon;
    }

    public static Icon getInfoIcon() {
        return infoIcon;
    }

    public static Icon getHelpClosedBookIcon() {
        return helpClosedBookIcon;
    }

    public static Icon getHelpOpenBookIcon() {
        return helpOpenBookIcon;
    }

    public static Icon getQuestionIcon() {
        return questionIcon;
    }

    public static Icon getTipIcon() {
        return tipIcon;
    }

    public static Icon getWarningIcon() {
        return warningIcon;
    }

    public static Icon getWizardStepIcon1() {
        return wizardStepIcon1;
    }

    public static Icon getWizardStepIcon2() {
        return wizardStepIcon2;
    }

    public static Icon getSmallClearIcon() {
        return smallClearIcon;
    }

    public static Icon getSmallErrorIcon() {
        return smallErrorIcon;
    }

    public static Icon getSmallWarningIcon() {
        return smallWarningIcon;
    }

    static {
        // One 12 by 12 sheet supplies both the files icon and the alternative files icon.
        IconCache filesIcons = new IconCache(loadIcon("files.png"), 12, 12, 0);
        filesIcon = filesIcons.createIcon(0, 0);
        filesAltIcon = filesIcons.createIcon(0, 1);
        infoIcon = loadIcon("info.png");
        helpClosedBookIcon = loadIcon("help-closed-book.gif");
        helpOpenBookIcon = loadIcon("help-open-book.gif");
        ImageIcon directoriesImage = loadIcon("directories.png");
        IconCache directoriesIcons = new IconCache(directoriesImage, 16, 16, 0);
        // All four IconPair objects share the one directories sheet and differ only in the index 0
        // to 3 passed to them.
        directoriesIcon1 = new IconPair(0, directoriesIcons);
        directoriesIcon2 = new IconPair(1, directoriesIcons);
        directoriesIcon3 = new IconPair(2, directoriesIcons);
        directoriesIcon4 = new IconPair(3, directoriesIcons);
        questionIcon = loadIcon("question.png");
        tipIcon = loadIcon("tip.gif");
        warningIcon = loadIcon("warning.png");
        // The wizard markers are 10 x 10 tiles, copied into images, unlike the sheets above.
        IconCache wizardCache = new IconCache(loadIcon("wizard-steps-markers.gif"), 10, 10, 1);
        wizardStepIcon1 = wizardCache.createImageIcon(0, 0);
        wizardStepIcon2 = wizardCache.createImageIcon(1, 0);
        smallClearIcon = loadIcon("small-clear.png");
        smallErrorIcon = loadIcon("error-small.png");
        smallWarningIcon = loadIcon("warning-small.png");
    }
}
