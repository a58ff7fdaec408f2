/*
 * Consumer that marks the file of each accepted file resource as LATEST in the label manager, then
 * passes the same object on to an optional delegate.
 */
package calmelio;

class ForwardingListener2 implements ValueConsumer {
    final FileLabelManager sink;
    final ValueConsumer delegate;
    final ExecutionWrapper owner;

    ForwardingListener2(ExecutionWrapper listenerOwner, FileLabelManager annotationManager, ValueConsumer ValueConsumer) {
        owner = listenerOwner;
        sink = annotationManager;
        delegate = ValueConsumer;
    }

    @Override
    public void accept(Object object) {
        // Any object other than a FileResource throws ClassCastException.
        FileResource fileResource = (FileResource) object;

        sink.setAnnotation(fileResource.getFile(), UpdateStatus.LATEST);

        if (delegate != null) {
            delegate.accept(object);
        }
    }
}
