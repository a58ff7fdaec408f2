package calmelio;

/**
 * Interface that allows delegating creation of text and paint styles for CVS files.
 */
public interface FileStatusFactory {
    /**
     * Delegate that creates the state and paint style objects shown for CVS files.
     */
    public LineDecoration getStatus(DocumentElement file);

    public LineDecoration getRecursiveStatus(DocumentElement directory, boolean autoDetect);

    public LineDecoration getCheckedStatus(DocumentElement file, boolean exists);

    public GraphicsPainter mergeStatus(DocumentElement file, LineDecoration localState, LineDecoration remoteState);
}
