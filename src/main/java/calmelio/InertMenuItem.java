package calmelio;

/**
 * Inert action that always stays disabled.
 */
public final class InertMenuItem extends TimedAction2
{
	public InertMenuItem()
	{
		// The super setter is called because this class's own setEnabled ignores every call.
		super.setEnabled( false );
	}
	@Override
	public void run3()
	{
		// does nothing
	}
	@Override
	public void setEnabled( boolean isEnabled )
	{
		// menu needs to stay disabled
	}
	/**
	 * Overrides the parent method to decorate the name before setting it.
	 *
	 * @param name the new viewable name of the action item.
	 */
	@Override
	public void setName( String name )
	{
		// Every name passes through proPrefix, so callers always pass the plain name.
		super.setName( ComponentFactory2.proPrefix( name ) );
	}
}
