/*
 * Passes each accepted value to an optional delegate, after casting it to FileResource, so a value
 * of the wrong type fails even when there is no delegate.
 */
package calmelio;

final class ForwardingCallback implements ValueConsumer {

    private final ValueConsumer delegate;

    ForwardingCallback(ValueConsumer delegate) {
        this.delegate = delegate;
    }

    @Override
    public void accept(Object obj) {
        FileResource source = (FileResource) obj;
        if (delegate != null) {
            delegate.accept(source);
        }
    }
}
