package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.plaf.basic.DefaultMenuLayout;

/**
 * The custom layout class which the Popup menu UI uses to find
 * and standardize the icon width, layout the components and calculate
 * the size hints.
 */
class PopupMenuLayout
	extends
		DefaultMenuLayout
{
/*
 * package private members
 */
	final PopupMenuUI owner;
/*
 * constructors
 */
	PopupMenuLayout(
			PopupMenuUI ui,Container menu,int grid)
	{
        // call the base class
		super(menu,grid);

		this.owner = ui;

	}	// end of constructor(PopupMenuUI, Container, int)
/*
 * interface LayoutManager
 */
	@Override
	public void addLayoutComponent(Component component,Object constraints)
	{
		// The owner is set up again before every component change so its state matches the new
		// contents.
		this.owner.setup();
		super.addLayoutComponent(component,constraints);
	}
	@Override
	public void removeLayoutComponent(final Component component)
	{
		this.owner.setup();

		/*
		 * call the base class to remove it
		 */
		super.removeLayoutComponent(component);

	}	// end of removeLayoutComponent(Component)
	@Override
	public Dimension preferredLayoutSize(final Container menu)
	{
		// Icon widths are equalized before every size query and layout, so each measurement sees
		// the same icon column width.
		this.owner.equalizeIconWidths();
		/*
		 * call the base class
		 */
		return(super.preferredLayoutSize(menu));

	}	// end of preferredLayoutSize(Container)
	@Override
	public void layoutContainer(Container menu)
	{
		this.owner.equalizeIconWidths();
		super.layoutContainer(menu);

	}	// end of layoutContainer(Container)
	@Override
	public Dimension maximumLayoutSize(Container  menu)
	{
		this.owner.equalizeIconWidths();
		return(super.maximumLayoutSize(menu));

	}	// end of maximumLayoutSize(Container)
	@Override
	public Dimension minimumLayoutSize(Container  menu)
	{
		this.owner.equalizeIconWidths();
		return(super.minimumLayoutSize(menu));

	}	// end of minimumLayoutSize(Container)
}
