/*
 * Shows a file in the macOS Finder by running an AppleScript through /usr/bin/osascript, with the
 * file's absolute path as a script argument. The process streams are pumped on the given executor.
 * Launch failures are logged and passed to the subclass's onError.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

public abstract class RevealInFinder {

    private final static Logger2 logger = ServiceRegistry.getLogger("sc.application.revealInFinder");

    private final Executor executor;

    protected abstract void onError(IOException e, File f);

    protected RevealInFinder(Executor executor) {
        this.executor = Preconditions.checkNotNull(executor);
    }

    public final void reveal(File file) {
        Preconditions.checkNotNull(file);

        final String absolutePath = file.getAbsolutePath();
        // the path is handed over as a script argument, not spliced into the script text
        final String[] command = new String[]{"/usr/bin/osascript", "-e", "on run argv", "-e", "tell app \"Finder\" to reveal (item 1 of argv as POSIX file)", "-e", "tell app \"Finder\" to activate", "-e", "end run", absolutePath};
        try {
            // Only launch errors reach the catch; the script's own result isn't examined here.
            final Process p = Runtime.getRuntime().exec(command);
            // StreamPumper handles the process streams on the executor, so reveal doesn't read
            // them itself.
            StreamPumper.pump(p, this.executor);
        } catch (final IOException e) {
            logger.debug("Error revealing '" + absolutePath + "' in Finder", e);
            onError(e, file);
        }
    }
}
