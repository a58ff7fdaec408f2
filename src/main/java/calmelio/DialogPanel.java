/*
 * Wraps a ProgressPanel in a dialog page. show checks its arguments and displays a new page
 * through the handler, and prepare lays the form out in a grid. When the page is hidden, the form
 * is reset and handed, together with the task and a ToggleAdapter2 for this page, to the callback.
 */
package calmelio;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Dialog page that shows a {@link ProgressPanel} and runs an action on it.
 */
public final class DialogPanel extends DialogPage
{
    public static void show(Task task, Callback3 action, String title,
        boolean readOnly, SelectionHandler5 context)
    {
        Preconditions.checkNotNull(task);
        Preconditions.checkNotNull((Object) title);
        Preconditions.checkNotNull(context);

        // The action is checked only in the constructor, so a null action fails there, after the
        // task, title and context checks have passed.
        context.showDialog(new DialogPanel(task, action, readOnly, title));
    }

    private final GridPanelBuilder layout = new GridPanelBuilder();
    private final Task node;
    private final Callback3 action;
    final ProgressPanel form;

    public DialogPanel(Task node, Callback3 action, boolean readOnly,
        String title)
    {
        this.node = Preconditions.checkNotNull(node);
        this.action = Preconditions.checkNotNull(action);
        form = new ProgressPanel(readOnly);

        setTitle(title);
    }

    public JComponent createComponent()
    {
        return layout.getContainer();
    }

    protected void prepare()
    {
        final Insets spaces = Spacing.instance().insets();
        layout.setLeftInset(spaces.left);
        layout.setWidth(320);
        layout.setLeftInset(spaces.right);
        layout.indexAt(spaces.top);
        layout.leadingIndex();
        layout.indexAt(spaces.bottom);
        // The progress form is placed in grid cell (1, 1) of the layout.
        layout.addField(form.buildLayout(true), 1, 1);
    }

    public JButton getDefaultButton()
    {
        return form.getCancelButton();
    }

    public void dismiss()
    {
        // does nothing
    }

    /* Resets the form and hands it to the action. */
    protected void onHide()
    {
        super.onHide();

        // The reset happens before the callback, so the action always receives a cleared form.
        form.reset();
        this.action.invoke(this.node, this.form, new ToggleAdapter2(this));
    }
}
