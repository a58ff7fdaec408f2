/*
 * Forwards each ViewHandler call to one EditorSource. Only getValue does extra work before it
 * forwards.
 */
package calmelio;

import java.util.Iterator;

import javax.swing.JComponent;

/**
 * Delegates to a {@link EditorSource}; when a value is taken, all other
 * items are reset first.
 */
public final class DelegatingHandler
    implements ViewHandler {

  private final EditorSource delegate;

  DelegatingHandler(EditorSource delegate) {
    this.delegate = Preconditions.checkNotNull(delegate);
  }

  @Override
  public void setValue(Object value) {
    delegate.setValue(value);
  }

  @Override
  public Object getValue(Object target) throws ValidationException {
    // With no editor from the source, getValue only asks the delegate.
    ItemProcessor resetter = delegate.getEditor();
    if (resetter != null) {
      final Iterator iterator = getStatus().iterator();
      while (iterator.hasNext()) {
        Object resource = iterator.next();
        // The target is matched by identity, so an equal but distinct object in the status list is
        // still processed.
        if (resource == target) {
          continue;
        }
        resetter.process(resource);
      }
    }
    // The value is read after every other status item has been processed.
    return delegate.getValue(target);
  }

  @Override
  public void reset() {
    delegate.reset();
  }

  @Override
  public NotifyingList getStatus() {
    return delegate.getStatus();
  }

  @Override
  public JComponent getComponent() {
    return delegate.getComponent();
  }

  @Override
  public void close() {
    delegate.close();
  }
}
