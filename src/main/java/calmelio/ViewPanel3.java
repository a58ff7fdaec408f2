package calmelio;

import javax.swing.JComponent;

/**
 * Options page that wraps a single panel and forwards its listeners.
 */
public final class ViewPanel3 implements NamedComponent
{
    private final MergeOptionsPanel panel;

    public ViewPanel3(SelectionHandler5 context, SelectionHandler3 handler, int hideFlags)
    {
        panel = new MergeOptionsPanel(context, handler, hideFlags);
    }

    @Override
    public String getName()
    {
        return Labels.fileComparatorsTitle();
    }

    /**
     * Builds a new panel and binding on every call, so each call returns a different component.
     */
    @Override
    public JComponent getComponent()
    {
        Binding link = Binding.create();
        JComponent panel1 = panel.buildPanel(link);
        link.apply();
        return panel1;
    }

    /**
     * The page edits the given settings' own list of comparators.
     */
    public void setItems(FileComparators comparators)
    {
        panel.setItems(comparators);
    }

    /**
     * Listeners are registered on the wrapped panel itself.
     */
    public void addListener(ListChangeHandler listener)
    {
        panel.addListener(listener);
    }

    public void removeListener(ListChangeHandler listener)
    {
        panel.removeListener(listener);
    }

}
