package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * Opens the system's mail program on the Mac with a file attached, after a mail action has
 * opened the message.
 */
final class AttachmentMailer {
    private final TimedAction2 mailAction;
    private final Executor executor;

    AttachmentMailer(TimedAction2 mailAction, Executor executor) {
        this.mailAction = mailAction;
        this.executor = executor;
    }

    public void send(final File file) {
        // Runs on the executor, so starting the process never blocks the caller; a failure is only
        // logged, never passed back.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The "open -a Mail" command is only available on the Mac.
                    new ProcessBuilder("open", "-a", "Mail", file.getAbsolutePath()).start();
                } catch (IOException e) {
                    ServiceRegistry.getLogger("q.mail").error("Attaching " + file + " after '"
                            + mailAction.getName2() + "' failed", e);
                }
            }
        });
    }
}
