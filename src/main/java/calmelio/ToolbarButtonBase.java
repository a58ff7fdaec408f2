package calmelio;

import javax.swing.JButton;

/**
 * The abstract base class for actions that add two buttons to a toolbar.
 *
 */
public abstract class ToolbarButtonBase
		extends AbstractRefreshAction
{
/*
 * private members
 */
	private JButton button;
/*
 * constructor
 */
	protected ToolbarButtonBase()
	{

	}	// end of constructor()
/*
 * overridden methods
 */
    @Override
    protected JButton createButton(ToolbarBuilder2 builder)
	{
        // Only the left button is kept and returned; the right button, which runs the sync action,
        // is created without keeping a reference.
        this.button = builder.createButton(this.findPaneAdapter(),ConfirmationKind.LEFT);
        builder.createButton(this.getSyncAction(),ConfirmationKind.RIGHT);
		return(this.button);
	}	// end of createButton(ToolbarBuilder2)
}
