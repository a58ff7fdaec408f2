package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * A path field with a button that chooses the file: the subclass opens the chooser
 * (resolveFile) and stores the chosen path (saveSetting), usually through setStoredPath.
 */
public abstract class AbstractFileSettingTask extends EnableableComponent
{
	private final AbstractTextInput input;
	private final SelectionHandler5 handler;
	private final JButton chooseButton;
	private JComponent editor;

	/**
	 * Lets the user choose a file; returns null when the choice is cancelled.
	 */
	protected abstract File resolveFile( SelectionHandler5 handler, File current );

	/**
	 * Stores the chosen path; header is the text the subclass may put before it.
	 */
	protected abstract void saveSetting( String enteredPath, String header );

	/**
	 * @param allowResetting whether the field may be emptied, which stores no file
	 */
	protected AbstractFileSettingTask( AbstractTextInput input, boolean allowResetting, SelectionHandler5 handler )
	{
		this.input = Preconditions.checkNotNull( input );
		this.handler = Preconditions.checkNotNull( handler );
		// A field that may not be emptied is marked required, so an empty path fails its check.
		input.setRequired( !allowResetting );
		chooseButton = new JButton( MessageText.getChooseLabel() );
		chooseButton.addActionListener( new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				choose();
			}
		} );
	}

	/**
	 * The label of the field.
	 */
	@Override
	public JComponent getComponent()
	{
		return input.getComponent();
	}

	/**
	 * The field and its choose button.
	 */
	@Override
	public JComponent getToolbar()
	{
		// The panel is built on the first call and the same one is returned after.
		if( editor == null )
		{
			GridPanelBuilder builder = new GridPanelBuilder();
			builder.addFillColumn();
			builder.addSmallGapColumn();
			builder.addPreferredColumn();
			builder.addPreferredRow();
			builder.add( input.getToolbar(), 0, 0 );
			// Column 1 is the small gap between the field and the button.
			builder.add( chooseButton, 0, 2 );
			editor = builder.getContainer();
		}
		return editor;
	}

	@Override
	protected void onEnabledChanged()
	{
		// The field and its button are always enabled and disabled together.
		input.setEnabled( isEnabled2() );
		chooseButton.setEnabled( isEnabled2() );
	}

	public void addTo( Binding binding )
	{
		input.addTo( binding );
	}

	/**
	 * The file the field names, or null when it is empty.
	 */
	public File getStoredFile()
	{
		String path = input.getTextOrNull();
		// The path is used as typed; only a path from the chooser is made absolute.
		return path != null ? new File( path ) : null;
	}

	protected final void setStoredPath( String path )
	{
		input.setText( path );
	}

	private void choose()
	{
		File file = resolveFile( handler, getStoredFile() );
		// A cancelled choice stores nothing; a chosen file is stored by its absolute path with an
		// empty header.
		if( file != null )
			saveSetting( file.getAbsolutePath(), "" );
	}
}
