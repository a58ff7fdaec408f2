/*
 * Remembers whether any consumed entry had change type ADDED; once true, it stays true.
 */
package calmelio;

final class StatusListener implements ValueConsumer
{
    private boolean changed;

    public StatusListener() {
    }

    public void onEvent( Entry entry )
    {
        if ( entry.getChangeType() == ChangeType4.ADDED )
        {
            changed = true;
        }
    }

    public boolean isChanged()
    {
        return changed;
    }

    @Override
    public void accept(Object obj) {
        // A value that is not an Entry fails the cast.
        onEvent((Entry) obj);
    }
}
