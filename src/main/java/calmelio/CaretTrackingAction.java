/*
 * Base for editor actions that follow the caret of whichever tracked editor has focus. The
 * constructor adds itself as a caret listener and a general listener to each editor the tracker
 * holds at that moment, registers as a dependent of the tracker, and starts disabled. Caret moves,
 * stop and updateState all go through refreshState, which passes the focused editor and its caret
 * element to onCaretUpdate. run3 passes the same pair to onActionPerformed. Both paths return
 * without calling the subclass when no editor has focus or the caret has no element.
 */
package calmelio;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public abstract class CaretTrackingAction extends TimedAction2 implements CaretListener, FocusDependent, Stoppable {
    private final ComponentFocusTracker editors;

    protected CaretTrackingAction(ComponentFocusTracker editors) {
        Preconditions.checkNotNull(editors);
        this.editors = editors;
        for (EditorViewport target : (Iterable<EditorViewport>) editors) {
            CodeEditor editor = target.getEditor();
            editor.addCaretListener(this);
            editor.addListener(this);
        }
        editors.addDependent(this);
        setEnabled(false);
    }

    @Override
    public final void caretUpdate(CaretEvent event) {
        refreshState();
    }

    @Override
    public final void stop() {
        refreshState();
    }

    @Override
    public final void updateState() {
        refreshState();
    }

    @Override
    public final void run3() {
        EditorViewport target = editors.getFocusedComponent();
        if (target == null)
            return;
        DocumentElement document = target.getCaretElement();
        if (document == null)
            return;
        onActionPerformed(target.getEditor(), document);
    }

    private void refreshState() {
        EditorViewport target = editors.getFocusedComponent();
        if (target == null)
            return;
        DocumentElement document = target.getCaretElement();
        if (document == null)
            return;
        onCaretUpdate(target.getEditor(), document);
    }

    protected abstract void onCaretUpdate(CodeEditor editor, DocumentElement document);
	
	protected abstract void onActionPerformed(CodeEditor editor, DocumentElement document);
}
