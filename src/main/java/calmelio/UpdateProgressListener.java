/*
 * Passes ": Updating " to PatternDispatcher, but its dispatch does nothing with the lines it
 * receives.
 */
package calmelio;

@SuppressWarnings({"ClassWithoutLogger"})
final class UpdateProgressListener extends PatternDispatcher {
    UpdateProgressListener(MessageSink keeper, DoubleHandler lineListener) {
        super(keeper, lineListener, ": Updating ");
    }

    @Override
    protected void dispatch(String s, DoubleHandler lineListener) {}
}
