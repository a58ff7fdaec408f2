/*
 * An immutable key made of a non-null diff type and a name, where the type is compared by identity
 * and the name by value.
 */
package calmelio;

/**
 * Pairs a diff type with a name; two keys are equal if both match.
 */
public final class TaggedKey
{
	private final DiffType key;
	private final String name;

	TaggedKey( DiffType key, String name )
	{
		this.key = Preconditions.checkNotNull( key );
		this.name = Preconditions.checkNotNull( name );
	}

	public String getName()
	{
		return name;
	}

	public boolean isAvailable()
	{
		return key.isNotAdded();
	}

	public boolean isReadOnly()
	{
		return key.isNotRemoved();
	}

	@Override
	public boolean equals( Object obj )
	{
		if( obj == null || obj.getClass() != getClass() )
			return false;
		TaggedKey converted = (TaggedKey)obj;
		return Comparisons.equal( name, converted.name ) && key == converted.key;
	}

	@Override
	public int hashCode()
	{
		// The identity hash matches the identity comparison of the type in equals.
		return 31 * name.hashCode() + System.identityHashCode( key );
	}
}
