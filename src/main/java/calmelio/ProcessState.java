package calmelio;

/**
 * The state of a process.
 */
final class ProcessState
{
    /**
     * Only these two instances exist; compare them by reference.
     */
    public static final ProcessState ALIVE = new ProcessState("alive");
    public static final ProcessState DEAD = new ProcessState("dead");


    /**
     * The label describing the state.
     */
    private final String label;


    private ProcessState(String label)
    {
        this.label = label;
    }


    public String toString()
    {
        return label;
    }
}
