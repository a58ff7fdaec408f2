package calmelio;

import java.awt.Dimension;

import javax.swing.JToolTip;

/**
 * Label that updates and resizes its visible tooltip when the tooltip
 * text changes.
 */
class ToolTipResizer extends TruncatingLabel
{
	/*
	 * private members
	 */
	private JToolTip tooltip;
	/*
	 * package private members
	 */
	final ToolBarBuilder owner;
	/*
	 * constructors
	 */
	ToolTipResizer(ToolBarBuilder owner)
	{
		super();
		this.owner = owner;

	}	// end of constructor(ToolBarBuilder)
	/*
	 * overrides parent method
	 */
	@Override
	public JToolTip createToolTip()
	{
		/*
		 * keep a reference to the created tooltip
		 */
		this.tooltip = super.createToolTip();

		return(this.tooltip);

	}	// end of createToolTip()
	@Override
	public void setToolTipText(String tooltip)
	{
		super.setToolTipText(tooltip);

		/*
		 * do not do anything if the tooltip is not up
		 */
		if(this.tooltip == null || !this.tooltip.isVisible() || !this.tooltip.isValid())
		{
			return;
		}

		/*
		 * update the visible tooltip and resize it
		 */
		this.tooltip.setTipText(tooltip);
		Dimension sizie = this.tooltip.getPreferredSize();
		// The tooltip is resized to its new preferred size so longer text is not clipped.
		this.tooltip.setSize(sizie);

	}	// end of setToolTipText(String)
	
	
}
