package calmelio;

import java.util.Collection;

/**
 * Reports progress from the server's folder messages such as "cvs server: Tagging dir": each
 * message that holds the prefix moves the progress on to the folder named after it, so the files
 * of the folders left behind count as done.
 */
final class ResourceChangeListener implements RegistryListener, LineListener {

    /**
     * For a command on working-copy files: the files are those the handler sends.
     */
    public static RegistryListener create(ProgressCallback progress, RequestResponseHandler files,
            String prefix) {
        // Path.ROOT is the starting folder, so a "." message maps to the module root.
        return new ResourceChangeListener(
                new ProgressTracker(progress, ProgressTracker.collectFiles(files)), prefix, Path.ROOT);
    }

    /**
     * For a command on repository paths below the given folder.
     */
    public static RegistryListener create(String prefix, Path location, Collection files,
            ProgressCallback progress) {
        return new ResourceChangeListener(new ProgressTracker(progress, files), prefix, location);
    }

    private final ProgressTracker tracker;
    private final String prefix;
    private final Path location;

    private ResourceChangeListener(ProgressTracker tracker, String prefix, Path location) {
        this.tracker = tracker;
        this.prefix = prefix;
        this.location = location;
    }

    @Override
    public void onAdded(ListenerRegistry3 registry) {
        // The cast picks the LineListener registration, because this object is also a
        // RegistryListener.
        registry.addListener((LineListener) this);
    }

    @Override
    public void onRemoved(ListenerRegistry3 registry) {
        registry.removeListener((LineListener) this);
    }

    /**
     * Only error-stream lines carry the folder messages; "." names the folder the command started
     * in.
     */
    @Override
    public void setOptions(String line, boolean error, boolean tagged) {
        if (!error) {
            return;
        }
        // The prefix may stand anywhere in the line. With prefix "cvs server: Tagging ", the line
        // "cvs server: Tagging src/main" gives the folder "src/main".
        int index = line.indexOf(prefix);
        if (index < 0) {
            return;
        }
        String folder = line.substring(index + prefix.length()).trim();
        // Folders are parsed as they arrive; only "." means the location this listener was made
        // with.
        tracker.setCurrentDirectory(folder.equals(".") ? location : Path.parse(folder));
    }
}
