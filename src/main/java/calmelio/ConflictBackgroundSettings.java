/*
 * Holds the background color for conflict files and persists it after the inherited line color
 * settings.
 */
package calmelio;

import java.awt.Color;

/**
 * Colors for the conflict files background.
 */
public final class ConflictBackgroundSettings extends LineColorSettings implements ColorScheme3
{
	private Color backgroundConflict;

	@Override
	public Color getColor()
	{
		// A light red default is filled in lazily here. A null left by handleResponse or
		// setConflictBackground therefore brings the default back on the next read.
		if( backgroundConflict == null )
			backgroundConflict = new Color( 255, 170, 170 );
		return backgroundConflict;
	}
	public void setConflictBackground( Color color )
	{
		backgroundConflict = color;
	}
	@Override
	public void handleRequest( SettingsWriter writer )
	{
		super.handleRequest( writer );
		ColorPreferences.writeColor( writer, "backgroundConflict", backgroundConflict );
	}
	@Override
	public void handleResponse( PreferenceAccess reader ) throws PreferenceException
	{
		super.handleResponse( reader );
		backgroundConflict = ColorPreferences.readColor( reader, "backgroundConflict", (Color)null );
	}
}
