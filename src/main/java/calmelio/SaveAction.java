/*
 * Saves the edited document through its result writer and keeps this action's enabled state, and
 * the listener's, in step with whether the document is dirty. setDocument swaps the document,
 * writer and provider, and moves the editor listener registration from the old document to the new
 * one. stop and each successful save recompute the enabled state, and confirmClose asks before
 * closing when there are unsaved changes.
 */
package calmelio;

import java.io.IOException;

public final class SaveAction extends TimedAction2 implements Stoppable {
  private Provider provider;
  private final Object lock = new Object();
  private ResultWriter writer;
  private final EnabledListener listener;
  private final SelectionHandler5 handler;
  private DocumentSync document;

  public SaveAction(EnabledListener listener, SelectionHandler5 context) {
    this.listener = Preconditions.checkNotNull(listener);
    this.handler = Preconditions.checkNotNull(context);
  }

  @Override
  public void stop() {
    updateState();
  }

  @Override
  public void run3() {
    save();
  }

  public boolean isDirty() {
    // True when no document or no writer is set, whatever the edits.
    return document == null || writer == null;
  }

  public boolean hasChanges() {
    if (document == null) {
      return false;
    }

    return document.isDirty(lock);
  }

  public boolean canSave() {
    if (document == null) {
      return false;
    }

    return document.canUndo();
  }

  public void setDocument(DocumentSync doc, ResultWriter writer, Provider resultProvider) {
    if (this.document != null) {
      // Unregisters from the old editor so it no longer calls back into this action.
      this.document.getEditor().removeListener(this);
    }

    this.document = doc;
    this.provider = resultProvider;
    this.writer = writer;

    if (doc != null) {
      doc.getEditor().addListener(this);
    }

    setEnabled(doc != null && writer != null);
  }

  public boolean confirmClose() {
    if (document == null || writer == null) {
      return true;
    }

    if (!hasChanges()) {
      return true;    // no changes. nothing to lose
    }

    int choice = DialogHelper.showChoiceDialog("File Changed", "Do you want to save your changes?", "Your changes will be lost, if you don't save them.", "Save", "Discard", true, handler);
    // 4 closes without saving, and 8 saves first and closes only if the save succeeds; any other
    // result declines the close.
    if (choice == 4) {
      return true;
    }
    else if (choice == 8) {   // save
      return save();
    }

    return false;
  }

  private boolean save() {
    if (document == null || writer == null) {
      return false;
    }

    TextWriter provider = TextWriters.create(null, this.handler, this.provider, writer.getResult());
    // Each save wraps the new TextWriter in a ValueHolder2, which becomes the provider for the
    // next save.
    this.provider = new ValueHolder2(provider);
    try {
      writer.write(document.getEditor().getSourceDocument(), provider);
      // Records the saved state under the lock before updateState recomputes dirtiness.
      document.remember(lock);

      updateState();
      return true;
    }
    catch (IOException e) {
      DialogHelper.showWarningDialog(SaveStrings.getSaveMnemonic(), SaveStrings.getSaveErrorMessage(e), null, handler);
    }

    return false;
  }

  /**
   * With no document or writer, both the action and the listener are disabled; otherwise both
   * follow the document's dirty flag.
   */
  private void updateState() {
    if (document == null || writer == null) {
      setEnabled(false);
      listener.setEnabledState(false);
    }
    else {
      boolean dirty = document.isDirty(lock);
      setEnabled(dirty);
      listener.setEnabledState(dirty);
    }
  }
}
