/*
 * Counts document edits, records them, and forwards them to Swing document listeners. An edit
 * starts with beginInsert or beginRemove, which bump the change count and create the pending
 * event. While recording is on, onChange adds element changes to that event. notifyListeners then
 * sends it to every listener as an insert or remove update and clears it; a new edit can't begin
 * before that.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.DocumentListener;

public final class WriteLock implements MergeHandler {
   private final Document2 document;
   private final List listeners = new ArrayList();
   /**
    * Incremented once for each begun edit and never reset.
    */
   private long changeCount;
   private boolean recording;
   private DocumentChangeEvent pendingEdit;

   public WriteLock(Document2 document) {
      this.document = Preconditions.checkNotNull(document);
   }

   @Override
   public void onChange(DocumentElement firstElement, DocumentElement secondElement, LineEdit hint) {
      // Before startRecording, element changes are dropped. Once recording is on, nothing here
      // turns it off, and a pending edit must exist or the null check fails.
      if (!this.recording) {
         return;
      } else {
         Preconditions.checkNotNull(this.pendingEdit);
         this.pendingEdit.record(firstElement, secondElement, hint);
      }
   }

   public void startRecording() {
      this.recording = true;
   }

   public long getChangeCount() {
      return this.changeCount;
   }

   public void addListener(DocumentListener listener) {
      this.listeners.add(listener);
   }

   public void removeListener(DocumentListener listener) {
      this.listeners.remove(listener);
   }

   public void beginInsert(int offset, int length) {
      // Fails if the previous edit hasn't yet been passed to notifyListeners.
      Preconditions.checkTrue(this.pendingEdit == null);
      ++this.changeCount;
      this.pendingEdit = new DocumentChangeEvent(this.document, offset, length, javax.swing.event.DocumentEvent.EventType.INSERT);
   }

   public void beginRemove(int offset, int length) {
      Preconditions.checkTrue(this.pendingEdit == null);
      ++this.changeCount;
      this.pendingEdit = new DocumentChangeEvent(this.document, offset, length, javax.swing.event.DocumentEvent.EventType.REMOVE);
   }

   public void notifyListeners() {
      // Each begin call must be followed by exactly one call here; a second call fails the null
      // check.
      Preconditions.checkNotNull(this.pendingEdit);
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         DocumentListener l = (DocumentListener)iterator.next();
         if (this.pendingEdit.getType() == javax.swing.event.DocumentEvent.EventType.INSERT) {
            l.insertUpdate(this.pendingEdit);
         } else if (this.pendingEdit.getType() == javax.swing.event.DocumentEvent.EventType.REMOVE) {
            l.removeUpdate(this.pendingEdit);
         } else {
            Preconditions.checkTrue(false);
         }
      }

      // Cleared only after every listener has run, so if a listener throws, the edit stays pending
      // and the next begin call fails its check.
      this.pendingEdit = null;
   }
}
