package calmelio;

/**
 * While registered, hands each text line of the server's output to onLine, and tells onEnd when
 * the output is over.
 */
abstract class LineHandlerBase implements RegistryListener, LineListener, UpdateListener {

    /**
     * @param errorStream whether the line came on the error stream (E) rather than as output (M)
     */
    public abstract void onLine(String line, boolean errorStream);

    public abstract void onEnd();

    @Override
    public void onAdded(ListenerRegistry3 registry) {
        // The casts pick the addListener overload for each listener kind.
        registry.addListener((LineListener) this);
        registry.addListener((UpdateListener) this);
    }

    @Override
    public void onRemoved(ListenerRegistry3 registry) {
        registry.removeListener((LineListener) this);
        registry.removeListener((UpdateListener) this);
    }

    @Override
    public void setOptions(String line, boolean error, boolean tagged) {
        // The tagged flag is not passed on.
        onLine(line, error);
    }

    @Override
    public void stateChanged(boolean changesPresent) {
        // Every state change ends the output, whatever changesPresent says.
        onEnd();
    }
}
