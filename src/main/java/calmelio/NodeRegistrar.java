/*
 * Receives name and value pairs from a PrefixingWriter and records each as a NamedEntry, both in
 * the owning editor's item list and in its map keyed by value.
 */
package calmelio;

class NodeRegistrar
    extends PrefixingWriter
{
    final MenuEditor owner;

    NodeRegistrar(MenuEditor editor, ItemFormatter2 formatter)
    {
        super(formatter);
        owner = editor;
    }

    @Override
    protected void emit(String name,
        StringValue value)
    {
        NamedEntry entry = new NamedEntry(
            name, value);
        owner.items.add(entry);
        owner.itemsByKey.put(
            value, entry);
    }
}
