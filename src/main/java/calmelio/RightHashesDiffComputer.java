package calmelio;

/**
 * Implements generating a diff set with the right hashes.
 *
 */
public class RightHashesDiffComputer extends LineDiffComputer
{
    /**
     * Creates a diff computer.
     *
     * @param sequence The line sequence to consume.
     */
    public RightHashesDiffComputer(final LineSequence2 sequence)
    {
        super(sequence);
    }

    /**
     * Retrieves the numeric line sequence array.
     */
    @Override
    protected int[] computeCounts(final LineSequence2 sequence)
    {
        // Supplies the right-side line hashes as the values the base class diffs over.
        return sequence.getRightHashes();
    }
}
