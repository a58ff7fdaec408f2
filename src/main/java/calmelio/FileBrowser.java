/*
 * Two lazily created singleton toolbar panels over a DirectoryTree: one opens files with a
 * readability filter, the other saves with a save validator. Both are built the same way. The
 * shared listener list is handed to the tree and to the filter, and addListener sets its target.
 * prepare resets the tree to the process working directory each time, onHide releases the tree,
 * and markDone passes through only while a directory is selected.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

public final class FileBrowser extends ToolbarButtonBase {

    private final ListenerList listeners = new ListenerList();
    private final DirectoryTree tree;

    /**
     * Each field is filled on the first call of its getter and reused afterwards.
     */
    static private FileBrowser instance, remoteInstance;

    private FileBrowser() {

        tree = new DirectoryTree(findPaneAdapter(), listeners);
    }

    public static FileBrowser getInstance() {

        if (instance == null) {
            instance = createLocal();
        }
        return instance;
    }

    public static FileBrowser getRemoteInstance() {

        if (remoteInstance == null) {
            remoteInstance = createRemote();
        }
        return remoteInstance;
    }

    @Override
    protected JComponent createPanel() {
        return tree.buildView();
    }


    @Override
    protected void prepare() {

        super.prepare();
        // Each prepare goes back to the JVM's user.dir, so a directory chosen earlier is not kept.
        tree.setDirectory(new File(System.getProperty("user.dir")));
    }

    @Override
    protected void onHide() {

        super.onHide();
        tree.release();
    }

    @Override
    protected void markDone() {

        // With no directory selected, completion is not signalled to the base class.
        File directory = getDirectory();
        if (directory != null) {
            super.markDone();
        }
    }

    public void setFilter(FileAcceptor acceptor) {
        tree.setFileFilter(acceptor);
    }

    public void setPreferences(FileView preferences) {
        tree.setNameResolver(preferences);
    }

    public File getDirectory() {
        return tree.getDirectory();
    }

    public void addListener(SelectionHandler5 listener) {

        // Sets the target on the list that the tree and the file filter also hold.
        listeners.setTarget(listener);
    }

    public void setSelectionListener(Parent listener) {

        tree.setSelection(listener);
    }

    public void reload() {
        tree.refresh();
    }

    public void setDirectory(File directory) {
        tree.setDirectory(directory);
    }

    public void changeDirectory(File directory) {

        tree.setDirectory(directory);
    }

    private static FileBrowser createLocal() {

        FileBrowser browser = new FileBrowser();
        browser.initialize();

        String title = MessageText.getOpenFileTitle();
        browser.setTitle(title);
        // The filter gets the dialog title and the same listener list the tree uses.
        browser.setFilter(new ReadableFileCheck(title, browser.listeners));

        return browser;
    }

    private static FileBrowser createRemote() {

        FileBrowser browser = new FileBrowser();
        browser.initialize();

        String title = MessageText.getSaveFileTitle();
        browser.setTitle(title);
        browser.setFilter(FileSaveValidator.create(title, browser.listeners));

        return browser;
    }
}
