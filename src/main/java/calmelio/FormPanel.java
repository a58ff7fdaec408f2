package calmelio;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * A component based on a form panel.
 */
public abstract class FormPanel extends DialogPage
{
    private JButton button;
    private JComponent panel;
    private ViewPanel2 initialFocus;
    private boolean built;


    protected abstract JButton createButton(ToolbarBuilder2 buttonPanel);


    /**
     * Returns the base component.
     */
    public JComponent createComponent()
    {
        // createComponent only works after prepare has run; before that panel is null and this
        // check fails with the given message.
        Preconditions.checkNotNullWithMessage(panel, "initForm not called");
        return panel;
    }

    /**
     * Builds the page now, e.g. at the end of a constructor; the later prepare() from show() then
     * does nothing.
     */
    protected final void build()
    {
        prepare();
    }

    /**
     * Creates and initializes the base component, once.
     */
    protected void prepare()
    {
        if (built)
        {
            return;
        }
        built = true;
        ToolbarBuilder2 buttons = new ToolbarBuilder2();
        // The button is created before the layout so that subclasses can add their buttons to the
        // toolbar builder that buildLayout then turns into a component.
        button = createButton(buttons);
        panel = buildLayout(buttons, Spacing.create());
        initialize();
    }

    /**
     * Sets the page's title under the name the pages use for it.
     */
    protected final void setLabel(String label)
    {
        setTitle(label);
    }

    /**
     * Whether the page shows its title as a heading above its form. The pages here have no such
     * heading, and the dialog's window shows the title either way.
     */
    protected final void setShowTitle(boolean show)
    {
    }

    /**
     * Called once the page's component is built.
     */
    protected void initialize()
    {
    }

    /**
     * Returns the page's component, built by prepare.
     */
    protected final JComponent getContentPanel()
    {
        return panel;
    }

    /**
     * Called when the page is shown, to put the focus where the user starts.
     */
    protected void requestInitialFocus()
    {
        if (initialFocus != null)
        {
            SwingUtils.requestFocusOn(initialFocus.getToolbar());
        }
    }

    /**
     * Sets the field that gets the focus when the page is shown.
     */
    protected final void setInitialFocus(ViewPanel2 field)
    {
        initialFocus = field;
    }

    @Override
    protected void onHide()
    {
        super.onHide();
        requestInitialFocus();
    }

    /**
     * Returns the default button for this panel.
     */
    public final JButton getDefaultButton()
    {
        return button;
    }


    /**
     * Creates the top level panel, and optionally a button panel.
     */
    protected JComponent buildLayout(ToolbarBuilder2 buttonPanel, Spacing margins)
    {
        Insets insets = margins.getInsets();
        JComponent buttons = buttonPanel.buildToolbar();
        // A null toolbar means no buttons were added, so the layout has just the form cell inside
        // the margins.
        if (buttons == null)
        {
            GridPanelBuilder top = new GridPanelBuilder();
            top.addSpacing(insets.left);
            top.startRow();
            top.addSpacing(insets.right);
            top.indexAt(insets.top);
            top.endRow();
            top.indexAt(insets.bottom);
            top.add(createPanel(), 1, 1);
            return top.getContainer();
        }
        else
        {
            GridPanelBuilder top = new GridPanelBuilder();
            top.addSpacing(insets.left);
            top.startRow();
            top.addSpacing(insets.right);
            top.indexAt(insets.top);
            top.endRow();
            // With buttons, a row gap separates the form at row 1 from the button toolbar at row
            // 3.
            top.indexAt(margins.getRowGap());
            top.leadingIndex();
            top.indexAt(insets.bottom);
            top.add(createPanel(), 1, 1);
            top.add(buttons, 3, 1);
            return top.getContainer();
        }
    }


    /**
     * Returns the form panel.
     */
    protected JComponent createPanel()
    {
        // Subclasses that rely on the default buildLayout must override this, otherwise prepare
        // fails.
        throw new UnsupportedOperationException("createPanel needs to be overridden");
    }
}
