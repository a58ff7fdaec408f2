package calmelio;

/**
 * Runs a Runnable; each implementation decides when and on which thread.
 */
public interface Executor {

    void execute(Runnable runnable);
}
