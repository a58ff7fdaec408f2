/*
 * Relays registry events into a ProgressTracker built from the callback and the files collected
 * from the handler. Once it is added to a registry, it listens both as revision handler and as
 * value consumer. Each handled path becomes the tracker's current directory, and each FileEvent
 * value marks its source as done, while other values are ignored. onRemoved undoes both
 * registrations.
 */
package calmelio;

/**Forwards events from model to view. */
public final class EventForwarder2 implements
    ValueConsumer, RevisionHandler, RegistryListener {

  private final ProgressTracker forwarder;

  /**Creates a new forwarder for the given callback and handler. */
  public static RegistryListener create(ProgressCallback callback, RequestResponseHandler handler) {
    return new EventForwarder2(callback, handler);
  }

  private EventForwarder2(ProgressCallback callback, RequestResponseHandler handler) {
    this.forwarder = new ProgressTracker(callback, ProgressTracker.collectFiles(handler));
  }

  @Override
  public void onAdded(ListenerRegistry3 registry) {
    // The casts choose which listener role is registered, so both calls are needed.
    registry.addListener((RevisionHandler) this);
    registry.addListener((ValueConsumer) this);
  }

  @Override
  public void onRemoved(ListenerRegistry3 registry) {
    registry.removeListener((RevisionHandler) this);
    registry.removeListener((ValueConsumer) this);
  }

  @Override
  public void handle(Path path) {
    forwarder.setCurrentDirectory(path);
  }

  @Override
  public void accept(Object value) {
    if (value instanceof FileEvent) {
      FileEvent event = (FileEvent) value;

      forwarder.fileDone(event.getSource());
    }
  }
}
