/*
 * Base for text actions: it finds the event's text component, looks up its editor handler and
 * delegates to performAction. A false result triggers the look and feel's error feedback, such as
 * a beep.
 */
package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

public abstract class TextComponentAction extends TextAction
{
	/**
	 * Creates this object with the appropriate identifier.
	 */
	public TextComponentAction( String name )
	{
		super( name );
	}

	protected abstract boolean performAction( JTextComponent target, EditorHandler editor );
	@Override
	public final void actionPerformed( ActionEvent evt )
	{
		JTextComponent target = getTextComponent( evt );
		if( target == null )
			return;
		EditorSettings handler = CodeEditor.findHandler( target );
		// A subclass receives null for the editor when no handler is found.
		if( !performAction( target, handler != null ? handler.getActionSettings() : null ) )
		{
			LookAndFeel lnF = UIManager.getLookAndFeel();
			lnF.provideErrorFeedback( target );
		}
	}
}
