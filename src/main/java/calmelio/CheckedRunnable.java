package calmelio;

/** Simple Callback interface allowing exceptions. */
public interface CheckedRunnable {
    /**
     * Unlike Runnable.run, this may throw ProcessingException to the caller.
     */
    public void run4() throws ProcessingException;
}
