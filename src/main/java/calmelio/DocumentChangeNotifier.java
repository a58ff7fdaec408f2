/*
 * Combines edits in the documents of every editor in a view factory into delayed refresh calls on
 * the attached listener. Each document event reschedules the timed task, and execute calls refresh
 * once the delay passes. When an editor replaces its document, the document listener moves from
 * the old document to the new one.
 */
package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Notifies the attached listener whenever a document change event is fired for the associated documents.
 */
public final class DocumentChangeNotifier
    extends TimedTask
    implements PropertyChangeListener, DocumentListener {

  public DocumentChangeNotifier(ViewFactory sources, int delayTime) {
    super(delayTime, true);

    for (Iterator iter = sources.getView().iterator(); iter.hasNext();) {
      EditorViewport side = (EditorViewport) iter.next();
      CodeEditor viewer = side.getEditor();
      viewer.getSourceDocument().addDocumentListener(this);
      viewer.addPropertyChangeListener(this);
    }
  }

  @Override
  public void execute() {
    // With no listener set, a scheduled run does nothing.
    if (listener != null) {
      listener.refresh();
    }
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    schedule();
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    schedule();
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
    schedule();
  }

  @Override
  public void propertyChange(PropertyChangeEvent e) {
    // Only document replacement matters here; the casts expect both the old and the new value to
    // be a Document2.
    if (!e.getPropertyName().equals("document"))
      return;
    ((Document2) e.getOldValue()).removeDocumentListener(this);
    ((Document2) e.getNewValue()).addDocumentListener(this);
  }

  /**
   * Runs a pending refresh at once instead of after the delay.
   */
  public void flush() {
    if (isPending()) {
      cancel();
      execute();
    }
  }

  public void setListener(Refreshable2 listener) {
    this.listener = listener;
    // Setting a listener schedules a refresh so that it catches up with the current content.
    schedule();
  }

  private Refreshable2 listener;
}
