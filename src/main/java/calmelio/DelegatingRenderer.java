/*
 * Renderer that keeps its own name, style, label and alignment but takes text, icon, visibility,
 * editability and selectability from a wrapped renderer. It is for display only: setValue, compare
 * and getKeymap throw UnsupportedOperationException, and getRowCount reports zero.
 */
package calmelio;

import javax.swing.Icon;
import javax.swing.JLabel;

class DelegatingRenderer extends BaseRenderer
{
	/**
	 * Stored as given without a null check, so every forwarding call needs it to be non-null.
	 */
	final BaseRenderer delegate;

	DelegatingRenderer(
	    BaseRenderer delegate, String newName, CellStyle newStyle,
	                   JLabel newComponent, BaseRenderer alignBy, boolean newSelectOn )
	{
		super( newName, newStyle, newComponent, alignBy, newSelectOn );
		this.delegate = delegate;
	}

	@Override
	protected boolean isEditable( Object data )
	{
		return delegate.isEditable( data );
	}

	@Override
	protected boolean isSelectable( Object data )
	{
		return delegate.isSelectable( data );
	}

	@Override
	protected void setValue( Object data, boolean selected )
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public int getRowCount()
	{
		return 0;
	}

	@Override
	protected String getText( Object data )
	{
		return delegate.getText( data );
	}

	@Override
	protected Icon getIcon( Object data )
	{
		return delegate.getIcon( data );
	}

	@Override
	public int compare( Object o1, Object o2, boolean r )
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public KeyBindings getKeymap()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	protected boolean isVisible( Object data )
	{
		return delegate.isVisible( data );
	}
}
