package calmelio;

/**
 * Interface that allows delegating creation of text and paint styles for CVS files.
 */
public interface FileStatusFactory {
    /**
     * Delegate that creates the state and paint style objects shown for CVS files.
     */
    public FileState getStatus(DocumentElement file);

    public FileState getRecursiveStatus(DocumentElement directory, boolean autoDetect);

    public FileState getCheckedStatus(DocumentElement file, boolean exists);

    public GraphicsPainter mergeStatus(DocumentElement file, FileState localState, FileState remoteState);
}
