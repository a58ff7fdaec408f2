package calmelio;

/**
 * The type of a diff: whether a resource is equal, added or removed.
 */
public final class DiffType extends QQ
{
  public static final DiffType EQUAL = new DiffType( "Equal" );
  public static final DiffType ADDED = new DiffType( "Added" );
  public static final DiffType REMOVED = new DiffType( "Removed" );

  private DiffType( final String name ) {
    super( name );
  }

  public boolean isNotAdded() {
    return this != ADDED;
  }

  public boolean isNotRemoved() {
    return this != REMOVED;
  }
}
