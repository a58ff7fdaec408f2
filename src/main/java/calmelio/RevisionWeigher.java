/*
 * Gives a LogEntry a float weight through weigh and takes RevisionStatistics through apply.
 */
package calmelio;

interface RevisionWeigher
{
    public float weigh(LogEntry revision);

    public void apply(RevisionStatistics stats);
}
