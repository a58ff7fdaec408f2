package calmelio;

/**
 * An internal interface encapsulating the execution of a table change listener.
 *
 */
public interface ExecutionContext extends StreamFilter2
{
    /** Executes the delayed actions. */
    public void execute();
}
