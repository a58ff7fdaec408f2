package calmelio;

/**
 * The lock that is held while the user interface must not be used, for example while the program
 * shuts down; dialogs opened meanwhile start disabled.
 */
public final class UiLock {
    /**
     * A single static lock, shared by every caller in the program.
     */
    private static final LockCounter LOCK = new LockCounter();

    private UiLock() {
    }

    public static boolean isActive() {
        return LOCK.isLocked();
    }

    /**
     * Pair each acquire with a release, for example in try/finally, so the interface does not stay
     * locked.
     */
    public static void acquire() {
        LOCK.acquire();
    }

    public static void release() {
        LOCK.release();
    }
}
