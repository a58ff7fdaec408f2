/*
 * Keeps two navigation actions enabled only while the focused editor offers a target range. The
 * constructor registers for change events on every viewport in the ComponentFocusTracker, for
 * focus, caret and listener events on each viewport's editor, and as a dependent of the tracker;
 * each callback ends in updateEnabled. Targets come from the ResponseFactory, given the focused
 * viewport's caret element, its source document root and its text layout. The run methods then
 * select that range in the focused editor.
 */
package calmelio;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Iterator;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Updates the enabled state for a pair of actions on the current selection.
 */
public final class EntryActionBinder implements FocusListener, CaretListener, ChangeListener, Dismissable, Stoppable, FocusDependent
{
    /**
     * Listeners are attached only to the viewports this tracker holds when the binder is
     * constructed.
     */
    private final ComponentFocusTracker                  entries;
    private final ResponseFactory           selection;
    /**
     * Both action fields stay null until the create methods run, and updateEnabled skips a null
     * field.
     */
    private TimedAction2 primaryAction;
    private TimedAction2 secondaryAction;

    public static EntryActionBinder create(ResponseFactory selection, ComponentFocusTracker entries)
    {
        return new EntryActionBinder(selection, entries);
    }

    private EntryActionBinder(ResponseFactory selection, ComponentFocusTracker entries)
    {
        this.selection = selection;
        this.entries = entries;
        for(Iterator iterator = this.entries.iterator(); iterator.hasNext();)
        {
            EditorViewport scroller = (EditorViewport) iterator.next();
            scroller.addChangeListener(this);
            CodeEditor view = scroller.getEditor();
            view.addFocusListener(this);
            view.addCaretListener(this);
            view.addListener(this);
        }
        this.entries.addDependent(this);
    }

    /*
     * @see ChangeListener#stateChanged(ChangeEvent)
     */
    @Override
    public void stateChanged(ChangeEvent e)
    {
        // primary/secondary might have changed
        updateEnabled();
    }

    /*
     * @see CaretListener#caretUpdate(CaretEvent)
     */
    @Override
    public void caretUpdate(CaretEvent e)
    {
        updateEnabled();
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        updateEnabled();
    }

    @Override
    public void focusLost(FocusEvent e)
    {
        updateEnabled();
    }

    /*
     * @see Stoppable#stop()
     */
    @Override
    public void stop()
    {
        updateEnabled();
    }

    /*
     * @see Dismissable#dismiss()
     */
    @Override
    public void dismiss()
    {
        updateEnabled();
    }

    /*
     * @see FocusDependent#updateState()
     */
    @Override
    public void updateState()
    {
        updateEnabled();
    }

    public boolean canRunPrimary()
    {
        return findPrimaryTarget() != null;
    }

    public boolean canRunSecondary()
    {
        return findSecondaryTarget() != null;
    }

    /**
     * Select the differing primary line.
     */
    public boolean runPrimary()
    {
        // Null when the focused viewport fails validEntry or the factory finds no target; nothing
        // is selected then.
        TextRange range = findPrimaryTarget();
        if(range == null)
        {
            return false;
        }
        // Selects the range in the focused viewport, then recomputes the enabled state because the
        // selection has changed.
        RevisionNavigator.focusAndSelect(entries.getFocusedComponent(), range, true);
        updateEnabled();
        return true;
    }

    /**
     * Select the differing secondary line.
     */
    public boolean runSecondary()
    {
        TextRange range = findSecondaryTarget();
        if(range == null)
        {
            return false;
        }
        RevisionNavigator.focusAndSelect(entries.getFocusedComponent(), range, true);
        updateEnabled();
        return true;
    }

    /**
     * Update the enabled state for the actions.
     */
    public void updateEnabled()
    {
        // Null actions are skipped, so events that arrive before the create methods run have no
        // effect.
        if(primaryAction != null)
        {
            primaryAction.setEnabled(canRunPrimary());
        }
        if(secondaryAction != null)
        {
            secondaryAction.setEnabled(canRunSecondary());
        }
    }

    public TimedAction2 createPrimaryAction()
    {
        // Each create method may run only once, because it requires the field it assigns to be
        // null. This one fills secondaryAction with a ForwardingCommand bound to this binder.
        Preconditions.checkTrue(secondaryAction == null);
        secondaryAction = new ForwardingCommand(this);
        return secondaryAction;
    }

    public TimedAction2 createSecondaryAction()
    {
        // Fills primaryAction with a ForwardingTask2, which updateEnabled then drives from
        // canRunPrimary.
        Preconditions.checkTrue(primaryAction == null);
        primaryAction = new ForwardingTask2(this);
        return primaryAction;
    }

    /**
     * @return the target of the primary revision, null
     *         if not currently a valid operation
     */
    private TextRange findPrimaryTarget()
    {
        EditorViewport activeView = validEntry(entries.getFocusedComponent());
        if(activeView == null)
        {
            return null;
        }
        // The viewport's layout must be a ProjectFilterSource, or this cast fails.
        ProjectFilterSource textBlocks = (ProjectFilterSource) activeView.getTextLayout();
        TextBlockRoot line2Block = activeView.getEditor().getSourceDocument().getRoot();
        DocumentElement labelProvider = activeView.getCaretElement();
        // The factory returns the target range, or null when there is none.
        return selection.createSecondary(labelProvider, line2Block, textBlocks);
    }

    /**
     * @return the target of the secondary revision, null
     *         if not currently a valid operation
     */
    private TextRange findSecondaryTarget()
    {
        EditorViewport activeView = validEntry(entries.getFocusedComponent());
        if(activeView == null)
        {
            return null;
        }
        ProjectFilterSource textBlocks = (ProjectFilterSource) activeView.getTextLayout();
        TextBlockRoot line2Block = activeView.getEditor().getSourceDocument().getRoot();
        DocumentElement labelProvider = activeView.getCaretElement();
        return selection.createPrimary(labelProvider, line2Block, textBlocks);
    }

    private EditorViewport validEntry(EditorViewport activeView)
    {
        if(activeView == null)
        {
            return null;
        }
        // A disabled editor counts as having no target, so both actions are disabled.
        if(!activeView.getEditor().isEnabled())
        {
            return null;
        }
        DocumentElement labelProvider = activeView.getCaretElement();
        // Without a caret element there is nothing to navigate from.
        if(labelProvider == null)
        {
            return null;
        }
        return activeView;
    }

}
