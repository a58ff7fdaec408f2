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

    protected abstract JComponent createComponent();

    @Override
    public final JLabel getLabel()
    {
        return label;
    }

    @Override
    public final JComponent getComponent()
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
        getComponent().setEnabled(enabled);
        label.setEnabled(enabled);
    }

    public void addLabelTo(Binding state)
    {
        state.addLabel(label);
    }

    protected void setLabelComponent(JComponent target)
    {
        label.setLabelFor(target);
    }

    public final String getTitle()
    {
        return title;
    }
}
