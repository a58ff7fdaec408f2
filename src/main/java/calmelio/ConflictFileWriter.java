/*
 * A file setting backed by a text field. Its browse step opens a file chooser, and its save step
 * can put a header line in front of the entered path.
 */
package calmelio;

import java.io.File;

/**
 * File setting task whose stored path may be prefixed with a header line.
 */
public final class ConflictFileWriter extends AbstractFileSettingTask
{
	private final boolean prependHeader;

	public static ConflictFileWriter create( String conflictDir, SelectionHandler5 handler )
	{
		ConfigurableTextField input = new ConfigurableTextField( conflictDir );
		input.setColumnCount( 30 );
		new FileNameHintList( input.getTextField(), true );
		// The factory and the public constructor both pass false for prependHeader, so objects
		// built through them store only the entered path.
		return new ConflictFileWriter( input, true, handler, false );
	}

	public ConflictFileWriter( AbstractTextInput input, boolean allowResetting, SelectionHandler5 handler )
	{
		this( input, allowResetting, handler, false );
	}
	private ConflictFileWriter( AbstractTextInput input, boolean allowResetting, SelectionHandler5 handler, boolean prependHeader )
	{
		super( input, allowResetting, handler );
		this.prependHeader = prependHeader;
	}

	@Override
	protected File resolveFile( SelectionHandler5 handler, File current )
	{
		return FileChooserDialog.chooseFile( current, handler );
	}
	@Override
	protected void saveSetting( String enteredPath, String header )
	{
		// With prependHeader set, a nonempty header is stored as "header\npath", and an empty one
		// stores the path alone. The header must not be null.
		if( prependHeader && header.length() > 0 )
			setStoredPath( header + '\n' + enteredPath );
		else
			setStoredPath( enteredPath );
	}
}
