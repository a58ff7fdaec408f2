/*
 * Four update options, all true by default. Three are exposed through the generic ToggleState
 * accessors: expanded is createDirectories, selected is pruneEmptyDirectories and locked is
 * recursive. refreshRemoteState has its own getter and setter. All four are written and read as
 * booleans under keys equal to their field names.
 */
package calmelio;

public final class UpdateSettings implements ToggleState, Persistable
{
  private boolean createDirectories = true;
  private boolean pruneEmptyDirectories = true;
  private boolean recursive = true;
  private boolean refreshRemoteState = true;

  /* ----- ToggleState ----- */

  @Override
  public boolean isExpanded()
  {
    return createDirectories;
  }

  @Override
  public void setExpanded( boolean expanded )
  {
    createDirectories = expanded;
  }

  @Override
  public boolean isSelected()
  {
    return pruneEmptyDirectories;
  }

  @Override
  public void setSelected( boolean selected )
  {
    pruneEmptyDirectories = selected;
  }

  @Override
  public boolean isLocked()
  {
    return recursive;
  }

  @Override
  public void setLocked( boolean locked )
  {
    recursive = locked;
  }

  /* ----- tools ----- */

  public boolean getRefreshRemoteState()
  {
    return refreshRemoteState;
  }

  public void setRefreshRemoteState( boolean shouldRefresh )
  {
    refreshRemoteState = shouldRefresh;
  }

  /* ----- Persistable ----- */

  @Override
  public void handleRequest( SettingsWriter writer )
  {
    // The key names here must match the ones read in handleResponse, or saved values are lost.
    writer.putBoolean( "createDirectories", createDirectories );
    writer.putBoolean( "pruneEmptyDirectories", pruneEmptyDirectories );
    writer.putBoolean( "recursive", recursive );
    writer.putBoolean( "refreshRemoteState", refreshRemoteState );
  }

  @Override
  public void handleResponse( PreferenceAccess reader ) throws PreferenceException
  {
    // Each read passes a current field value as the fallback for the getBoolean call.
    createDirectories = reader.getBoolean( "createDirectories", createDirectories );
    pruneEmptyDirectories = reader.getBoolean( "pruneEmptyDirectories", createDirectories );
    recursive = reader.getBoolean( "recursive", recursive );
    refreshRemoteState = reader.getBoolean( "refreshRemoteState", refreshRemoteState );
  }
}
