/*
 * Carries out user edits on change sets held in a HandlerRegistry: renaming, reprioritising,
 * moving items to another set and deleting, most of them behind a dialog. Each change is written
 * to the registry and then the Action2 callback given to the constructor is performed, so
 * dependants can refresh. The protected setName, assignSets and removeSet hooks pair one registry
 * call with that callback and can be overridden.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Set;

import javax.swing.KeyStroke;

public class ChangeSetActions {

    public ChangeSetActions(Action2 callbacks) {
        this.cache = Checks.checkNotNull(callbacks);
    }

    private final Action2 cache;

    public static final KeyStroke CTRL_H_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK);

    public final void renameSet(MessageSet handler, HandlerRegistry registry,
            SetConverter viewManager, SelectionHandler5 context, SelectionHandler3 panel) {

        final ViewComponent view = viewManager.convert(handler.getItems());
        final ChangeSetPropertiesDialog dialog = new ChangeSetPropertiesDialog(handler, view, panel);
        // A cancelled dialog returns before anything is written, so the set keeps its flags and
        // name.
        if (!DialogHelper.isDialogConfirmed(dialog, context)) {
            return;
        }
        // Both flags are copied from the dialog's check boxes before the rename, and the rename
        // hook performs the callback once for all three changes.
        handler.setFatal(dialog.isNameChecked());
        handler.setWarning(dialog.isCommentChecked());
        setName(registry, handler, dialog.getName(), this.cache);
    }

    public final void setPriority(MessageSet handler, HandlerRegistry registry, int priority) {
        registry.moveHandler(handler, priority);
        this.cache.perform();
    }

    public final void editSets(Set sources, HandlerRegistry registry, SetConverter viewManager,
            SelectionHandler5 context, SelectionHandler3 panel, boolean singleMode) {

        Checks.checkTrue(sources.size() > 0);
        Checks.checkNotNull(registry);
        Checks.checkNotNull(viewManager);
        Checks.checkNotNull(context);
        Checks.checkNotNull(panel);

        // Candidate targets are all handlers except the sources; the default handler is
        // preselected only when it is among them, otherwise nothing is preselected.
        final List handlers = registry.findHandlersExcluding(sources);
        MessageSet selected = registry.getDefaultHandler();
        if (selected != null && !handlers.contains(selected)) {
            selected = null;
        }
        final ViewComponent view = viewManager.convert(sources);
        final MoveChangesDialog dialog = new MoveChangesDialog(handlers, selected, view, panel,
                singleMode);
        if (!DialogHelper.isDialogConfirmed(dialog, context)) {
            return;
        }
        // A chosen factory creates the target set through applyChoice; with no choice the sources
        // are passed to assignSets with a null target.
        final ActionFactory factory = dialog.getSelectedChangeSet();
        if (factory != null) {
            applyChoice(factory, sources, registry);
        } else {
            Checks.checkTrue(sources.size() > 0);
            Checks.checkNotNull(registry);
            assignSets(registry, sources, null, this.cache);
        }
    }

    public final void applyChoice(ActionFactory factory, Set ids, HandlerRegistry registry) {
        Checks.checkNotNull(factory);
        Checks.checkTrue(ids.size() > 0);
        Checks.checkNotNull(registry);
        // The factory builds the target from the registry first, then applyToAll moves every id to
        // it with the flag true.
        assignSets(registry, ids, factory.create(registry), this.cache);
    }

    public final void confirmDelete(MessageSet handler, HandlerRegistry registry, SelectionHandler5 context) {
        final boolean result = DialogHelper
                .showConfirmDialog("Delete", "Do you want to delete this change set?",
                        "This will not delete the files associated with the change set.", "Delete",
                        false, context);
        if (!result) {
            return;
        }
        // Only the change set is removed from the registry; the dialog text states its files stay.
        removeSet(registry, handler, this.cache);
    }

    protected void setName(HandlerRegistry registry, MessageSet id, String name, Action2 callbacks) {
        registry.renameHandler(id, name);
        callbacks.perform();
    }

    protected void assignSets(HandlerRegistry registry, Set ids, MessageSet id,
            Action2 callbacks) {
        registry.applyToAll(ids, id, true);
        callbacks.perform();
    }

    protected void removeSet(HandlerRegistry registry, MessageSet id, Action2 callbacks) {
        registry.removeHandler(id);
        callbacks.perform();
    }

}
