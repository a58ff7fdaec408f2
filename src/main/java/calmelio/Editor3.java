package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Editor that pairs a bound label with a component that is created lazily.
 */
public abstract class Editor3
    extends EnableableComponent
{
    private final String title;
    private final JLabel label;
    private JComponent component;

    protected Editor3(String title_)
    {
        // Construction must happen on the event dispatch thread.
        EdtUtils.assertEdt();
        title = title_;
        label = FormLabel.createBound(title, this);
    }

    /**
     * Creates the editor; by default the form's panel.
     */
    protected JComponent createComponent()
    {
        return createPanel();
    }

    protected JComponent createPanel()
    {
        return createScrollPane();
    }

    protected JComponent createScrollPane()
    {
        throw new UnsupportedOperationException("createComponent needs to be overridden");
    }

    public boolean isMultiLine()
    {
        return false;
    }

    public boolean isTextual()
    {
        return false;
    }

    public final JLabel getLabel()
    {
        return label;
    }

    /**
     * The label, which forms place in the cell before the editor.
     */
    @Override
    public final JComponent getComponent()
    {
        return label;
    }

    /**
     * The editor itself.
     */
    @Override
    public final JComponent getToolbar()
    {
        if (component == null) {
            // Created on first use; onEnabledChanged also triggers this.
            component = createComponent();
        }
        return component;
    }

    @Override
    protected void onEnabledChanged()
    {
        boolean enabled = isEnabled2();
        getToolbar().setEnabled(enabled);
        label.setEnabled(enabled);
    }

    public void addLabelTo(Binding state)
    {
        state.addLabel(label);
    }

    public void addTo(Binding state)
    {
        addLabelTo(state);
    }

    public void bindTo(Binding state)
    {
        addTo(state);
    }

    public void setEnabled4(boolean enabled)
    {
        setEnabled(enabled);
    }

    /**
     * Tells the listeners that the editor's value changed.
     */
    protected final void notifyChanged()
    {
        onStateChanged();
    }

    protected void setLabelComponent(JComponent target)
    {
        label.setLabelFor(target);
    }

    /**
     * Sets the editor, made by the subclass itself, instead of creating it on first use.
     */
    protected final void addContent(JComponent content)
    {
        component = content;
        setLabelComponent(content);
    }

    /**
     * Shows a change of the editor's content and tells the listeners of it.
     */
    protected final void refresh()
    {
        getToolbar().revalidate();
        getToolbar().repaint();
        notifyChanged();
    }

    protected final void setPrimaryComponent(JComponent target)
    {
        setLabelComponent(target);
    }

    protected final void setMainComponent(JComponent target)
    {
        setLabelComponent(target);
    }

    public final JComponent getLabelComponent()
    {
        return label;
    }

    public final JComponent getMainComponent()
    {
        return getToolbar();
    }

    public final String getTitle()
    {
        return title;
    }
}
