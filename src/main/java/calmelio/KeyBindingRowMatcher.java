/*
 * Row matcher for a table of KeyBinding rows. Each row is matched by its binding's name, and the
 * factory is the shared Resolvers.DEFAULT; valueOf casts, so non-KeyBinding rows fail.
 */
package calmelio;

class KeyBindingRowMatcher extends RowMatcher
{
    final AcceleratorPanel owner;

    KeyBindingRowMatcher(AcceleratorPanel owner, AutoScrollTable column)
    {
        super(column);
        this.owner = owner;
    }

    @Override
    protected Resolver2 createFactory()
    {
        return Resolvers.DEFAULT;
    }

    protected String labelOf(KeyBinding item)
    {
        return item.getName();
    }

    @Override
    protected String valueOf(Object item)
    {
        return labelOf((KeyBinding)item);
    }
}
