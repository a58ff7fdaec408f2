package calmelio;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for choosing files.
 *
 */
class FileChooserFilter extends FileFilter {

    final FileFilterOwner owner;

    /**
     * Creates a filter.
     *
     * @param plugin the plugin
     */
    FileChooserFilter(FileFilterOwner plugin) {
        // The owner is held, not its filter, so later changes to the owner's filter take effect
        // here.
        this.owner = plugin;
    }

    @Override
    public boolean accept(File file) {
        // Directories are always accepted so the chooser can still navigate into them; only plain
        // files go through the owner's filter.
        boolean accepted = file.isDirectory() || owner.filterSpec.accepts(file);
        return accepted;
    }

    @Override
    public String getDescription() {
        return owner.filterSpec.getLabel3();
    }
}
