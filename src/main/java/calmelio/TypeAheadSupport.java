package calmelio;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
   Type-ahead search for a component: typing a printable character,
   or pasting text, opens a search popup above the component.
*/
public abstract class TypeAheadSupport
{

	final JComponent component;

	private FindTooltip popup;

	
	/**
	   Access the search column number for the associated
	   <code>JComponent</code>.
	*/
	protected abstract int getSelectedRow();

	
	/**
		This call-back is the API through which subclasses
		search the component's rows.
		@param	signature		Search string
		@param	startRow		Start row for search
		@param	searchColumn	Current search column index
	*/
	protected abstract int findMatch(String signature, int startRow, int searchColumn);

	/**
	   Set the search column number for the associated
	   <code>JComponent</code>.
	   @param	currentSearchColumn	New search column number
	*/
	protected abstract void selectRow(int currentSearchColumn);
	
	
	/**
	   Construct a TypeAheadSupport object.
	*/
	protected TypeAheadSupport(JComponent component) {
		this.component = Preconditions.checkNotNull(component);
		component.addKeyListener(new KeyHandler(this));
		component.addPropertyChangeListener("enabled",
				new EnabledChangeListener(this));
		component.addFocusListener(new FocusLossHandler(this));
	}
	

	/**
	   Forwards to the popup, if it exists.
	*/
	protected void dismissPopup() {
		// Calls findNext on an open popup; does nothing when no popup is open.
		if (popup == null) {
			return;
		}
		popup.findNext();
	}


	/**
	   Cancel and dispose of the popup, if it exists.
	*/
	final void closePopup() {
		if (popup != null) {
			popup.close();
			// Clearing the field means the next key starts a new popup instead of going to the
			// closed one.
			popup = null;
		}
	}


	/**
	   Interpret key events.
	*/
	void handleKeyEvent(KeyEvent event) {

		// Events already consumed by another listener are ignored, so type-ahead never reacts to a
		// key that was handled elsewhere.
		if (event.isConsumed()) {
			return;
		}
		
		// While a popup is open it gets every key event, including modifier shortcuts and paste.
		if (popup != null) {
			/*
				While the popup is open, it handles the key events:
			*/
			popup.processKeyEvent(event);
			return;
		}
		
		/*
			paste
		*/
		if ((PlatformInfo.isMac() ? event.isMetaDown() : event.isControlDown())
				&& (event.getKeyCode() == KeyEvent.VK_V)
				&& (event.getID() == KeyEvent.KEY_PRESSED)) {
			// Paste is Command+V on Mac and Ctrl+V elsewhere, on KEY_PRESSED only. Clipboard
			// content that is not a string opens no popup.
			Transferable transfer = SwingUtils.getClipboardContents(this);
			if (transfer != null) {
				try {
					Object pasted = transfer.getTransferData(DataFlavor.stringFlavor);
					showPopup(pasted.toString());
				} catch (UnsupportedFlavorException e) {
					// not important
				} catch (IOException e) {
					// not important
				}
			}
			// The key is consumed even when the clipboard is empty or not text, so the paste
			// shortcut never reaches the component.
			event.consume();

			return;
		}

			
		/*
			others
		*/
		if (event.isAltDown() | event.isControlDown() | event.isMetaDown()) {
			// Other modifier combinations are left for the component's own shortcuts.
			return;
		}
		
		if (event.getID() == KeyEvent.KEY_TYPED) {
		
			char ch = event.getKeyChar();
		
			if (isTypeAheadChar(ch)) {
				showPopup(String.valueOf(ch));
				event.consume();
			}
		}
		
	}


	
	private void showPopup(String signature) {
	
	JRootPane rootPane = component.getRootPane();
	// Without a root pane there is no layered pane to host the popup, so any old popup is closed
	// as well.
	if (rootPane == null) {
		closePopup();
		return;
	}
	JLayeredPane layeredPane = rootPane.getLayeredPane();
	
	popup = new FindTooltip(this, layeredPane, signature,
			getSelectedRow());
	
	/*
		decide where to locate
	*/
	Dimension popupSize = popup.getPreferredSize();
	// The popup sits just above the component's parent, with y clamped to 0. Example: parent at y
	// 10 with a popup 24 high gives y 0, not -14.
	Point tableLoc = component.getParent().getLocationOnScreen();
	SwingUtilities.convertPointFromScreen(tableLoc, layeredPane);
	tableLoc.y = Math.max(0, tableLoc.y - popupSize.height);
	
	popup.setLocation(tableLoc);
	
	}


	/**
	 * Letters and digits of any script qualify. Otherwise only ASCII 33 to 126, so space, control
	 * characters and DEL never start a search.
	 */
	private static boolean isTypeAheadChar(char ch) {
		if (Character.isLetterOrDigit(ch)) {
			return true;
		}
		
		if ((ch <= 32) || (ch >= 127)) {
			return false;
		}
		
		
		return true; // printable ASCII, not a space
	}
	
}
