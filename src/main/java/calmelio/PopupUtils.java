package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Popup utils.
 */
public final class PopupUtils
{
	private static final Logger2 log = ServiceRegistry.getLogger( "q.ui.menu" );

	/**
	 * Adds a menu item to the menu.
	 *
	 * @param menu the menu to add the item.
	 * @param action the action associated with the menu item.
	 */
	public static void addItem( JPopupMenu menu, TimedAction2 action )
	{
		menu.add( ButtonFactory.createMenuItem( action ) );
	}
	/**
	 * Shows the popup menu directly below the given component, relative to
	 * its first showing ancestor. Nothing is shown if there is none.
	 *
	 * @param comp the component
	 * @param menu the menu
	 */
	public static void showPopup( JComponent comp, JPopupMenu menu )
	{
		Preconditions.checkNotNull( comp );
		Preconditions.checkNotNull( menu );

		// The point just below the component's bottom-left corner, in the parent's coordinates.
		Container parent = comp.getParent();
		Point popupPoint = SwingUtilities.convertPoint( comp, new Point( 0, comp.getSize().height ), parent );
		// Climbs to the first showing ancestor and converts the point at each step; if none is
		// showing the menu is not shown.
		while( !parent.isShowing() )
		{
			Container child = parent;
			parent = parent.getParent();
			if( parent == null )
				return;
			popupPoint = SwingUtilities.convertPoint( child, popupPoint, parent );
		}
		menu.show( parent, popupPoint.x, popupPoint.y );
	}
	/**
	 * Returns whether the mouse event is a popup trigger inside the given enabled component.
	 *
	 * @param comp the component
	 * @param evt the mouse event
	 */
	public static boolean isPopupTrigger( JComponent comp, MouseEvent evt )
	{
		return isPopupTrigger( comp, evt, true );
	}
	/**
	 * Returns whether the mouse event is a popup trigger inside the given enabled component.
	 *
	 * @param comp the component
	 * @param evt the mouse event
	 * @param pressed whether only the platform's trigger event type is accepted
	 */
	public static boolean isPopupTrigger( JComponent comp, MouseEvent evt, boolean pressed )
	{
		if( !comp.isEnabled() )
			return false;
		if( !isPopupEvent( evt, pressed ) )
			return false;
		// Uses the component's own size at the origin, since the event point is in component
		// coordinates.
		Rectangle bounds = new Rectangle( comp.getSize() );
		return bounds.contains( evt.getPoint() );
	}
	/**
	 * Returns whether the key event is the context menu key on the given enabled component.
	 *
	 * @param comp the component
	 * @param evt the key event
	 */
	public static boolean isPopupKey( JComponent comp, KeyEvent evt )
	{
		// VK_CONTEXT_MENU needs Java 5 or later; earlier versions never report the popup key.
		if( !JavaVersion.isJava15OrLater() )
			return false;
		if( !comp.isEnabled() )
			return false;
		return evt.getKeyCode() == KeyEvent.VK_CONTEXT_MENU;
	}
	/**
	 * Copies the event's time and position onto a new left-button single click with the given id,
	 * sourced at the given component.
	 */
	public static MouseEvent withId( Component screen, MouseEvent evt, int id )
	{
		return new MouseEvent( screen, id, evt.getWhen(), MouseEvent.BUTTON1_MASK, evt.getX(), evt.getY(), 1, false );
	}
	
	private PopupUtils()
	{
		// prevent creation
	}
	
	/**
	 * Returns true, if the specified <tt>MouseEvent</tt> is a popup event; false otherwise.
	 * On Mac the check uses the pressed event and also accepts a left click with Ctrl,
	 * on other platforms the released event with the right mouse button.
	 */
	private static boolean isPopupEvent( MouseEvent evt, boolean isPressed )
	{
		int id = evt.getID();
		if( log.isDebugEnabled() )
			log.debug( evt.paramString() );
		if( PlatformInfo.isMac() )
		{
			// On Mac the pressed check uses MOUSE_PRESSED, because there the popup trigger arrives
			// on press.
			if( ( isPressed && ( id != MouseEvent.MOUSE_PRESSED ) ) )
				return false;
			if( SwingUtilities.isLeftMouseButton( evt ) )
				return hasModifier( evt, MouseEvent.CTRL_MASK );
			return SwingUtilities.isRightMouseButton( evt );
		}
		// Other platforms use MOUSE_RELEASED for this check.
		if( isPressed && ( id != MouseEvent.MOUSE_RELEASED ) )
			return false;
		return SwingUtilities.isRightMouseButton( evt );
	}
	private static boolean hasModifier( MouseEvent evt, int modiMask )
	{
		return ( evt.getModifiers() & modiMask ) == modiMask;
	}
}
