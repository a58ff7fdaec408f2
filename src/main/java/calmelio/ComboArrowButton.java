/*
 * Builds the arrow button of a combo box. The button keeps its colors in step with the box's
 * enabled state and holds the list, renderer pane and icon, which its UI delegate reads back
 * through the getters. The rollover flag chooses between a flat, transparent look and an opaque,
 * focusable one, and it also sets the margin chosen in the constructor.
 */
package calmelio;

import java.awt.Insets;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.UIManager;

/**
 * Button that belongs to a combo box and takes its colors from it.
 */
final class ComboArrowButton extends JButton
{
	private final JComboBox comboBox;
	private final JList list;
	private final CellRendererPane rendererPane;
	private final Icon icon;
	private boolean rollover;

	public ComboArrowButton( JComboBox box, Icon icon, boolean rollover, CellRendererPane renderer, JList list )
	{
		super( "" );
		setModel( new ArmableButtonModel( this ) );
		this.comboBox = box;
		this.icon = icon;
		rendererPane = renderer;
		this.list = list;

		setRollover( rollover );
		// The overridden setEnabled below reads comboBox, so the fields must be assigned before
		// this call.
		setEnabled( box.isEnabled() );

		// With rollover on, the base value is 0 and the insets are (-2, 1, -2, 3). With it off,
		// the base value is 2 and the insets are (0, 3, 0, 5).
		int col = rollover ? 0 : 2;
		setMargin( new Insets( col - 2, col + 1, col - 2, col + 3 ) ); // top; left; bottom; right
		// This runs after setRollover, which had set focusability to the opposite of rollover, so
		// the new button is never focusable.
		setFocusable( false );
		setUI( ComboArrowButtonUI.createUI( this ) );
	}

	@Override
	public void setEnabled( boolean enabled )
	{
		super.setEnabled( enabled );
		if( enabled )
		{
			setBackground( comboBox.getBackground() );
			setForeground( comboBox.getForeground() );
		}
		else
		{
			setBackground( UIManager.getColor( "ComboBox.disabledBackground" ) );
			setForeground( UIManager.getColor( "ComboBox.disabledForeground" ) );
		}
	}

	public JList getList() { return list; }
	public CellRendererPane getRendererPane() { return rendererPane; }
	public JComboBox getComboBox() { return comboBox; }

	public Icon getComboIcon() { return icon; }
	public boolean isRollover() { return rollover; }
	public void setRollover( boolean rollover ) 
	{ 
		this.rollover = rollover;
		setFocusable( !rollover );
		setOpaque( !rollover );
		setRolloverEnabled( rollover ); 
	}
}
