package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

/**
 * Guard for obtaining and holding a lock.
 *
 */
public final class LockFileGuard extends Thread {

    private static final Logger2 log = ServiceRegistry.getLogger("q.io.lockFile");

    /** The file to use as a semaphore. */
    private final File lockFile;

    /** The stream. */
    private final RandomAccessFile lockStream;

    /** The actual lock. */
    private final FileLock fileLock;

    /**
     * Tries to acquire a lock on a file. Adds this thread as a shutdown hook to remove the file when the program terminates normally.
     *
     * @param lockPath path to the file
     * @param disableOption VM option to disable a hard lock, <code>null</code> for no such option
     * @return <code>true</code> if lock was successfully acquired
     */
    public static boolean tryAcquire(File lockPath, String disableOption) {
        // Without an option name, the system property is never consulted and a real lock is always
        // attempted.
        String option = (disableOption != null) ? System.getProperty(disableOption) : null;
        // Only "false" or "off", in any case, skip locking; any other value still locks.
        if (option != null && (option.equalsIgnoreCase("false") || option.equalsIgnoreCase("off"))) {
            log.info("Lock disabled by VM option");
            return true;
        }

        Preconditions.checkNotNull(lockPath);
        try {
            RandomAccessFile lockStream = new RandomAccessFile(lockPath, "rw");
            // tryLock returns null without blocking when another process holds the lock, and that
            // case yields false.
            FileLock lock = lockStream.getChannel().tryLock();
            if (lock != null) {
                // The stream stays open for the life of the process, since closing it would
                // release the lock; the shutdown hook closes it.
                Runtime.getRuntime().addShutdownHook(new LockFileGuard(lockPath, lockStream, lock));
                return true;
            }
            log.info("Could not lock " + lockPath.getAbsolutePath()); // NON-NLS
        } catch (FileNotFoundException exception) {
            log.error("Could not lock " + lockPath.getAbsolutePath(), exception); // NON-NLS
        } catch (IOException exception) {
            log.error("Could not lock " + lockPath.getAbsolutePath(), exception); // NON-NLS
        }

        // The stream opened before a failed tryLock is not closed on this path.
        return false;
    }

    /**
     * Creates a new lock-handler.
     *
     * @param lockFile the file name
     * @param lockFileStream stream to the file
     * @param fileLock the lock
     */
    private LockFileGuard(File lockFile, RandomAccessFile lockFileStream, FileLock fileLock) {
        this.lockFile = lockFile;
        this.lockStream = lockFileStream;
        this.fileLock = fileLock;
    }

    @Override
    public void run() {
        // Release the lock
        if (fileLock.isValid()) {
            try {
                fileLock.release();
            } catch (IOException exception) {
                log.warn("Could not release lock", exception); // NON-NLS
            }
        }
        // Close the file
        try {
            lockStream.close();
        } catch (IOException exception) {
            log.warn("Could not close file", exception); // NON-NLS
        }
        // Delete the file
        lockFile.delete();
    }
}
