/*
 * A tooltip-styled search popup laid over a layered pane. It forwards keys to its search field and
 * moves the finder's row selection to matches. Up and Down search from the selected row, Home
 * searches from the start and End from the end. Any other consumed key re-runs the search from the
 * current row. A failed search turns the text red and leaves the selection as it was. close takes
 * the panel out of the pane.
 */
package calmelio;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

final class FindTooltip extends JPanel
{
	private final Color errorColor = Color.RED;
	private final Color defaultColor = UIManager.getColor("ToolTip.foreground");
	private final JLayeredPane layeredPane;
	private final NavigationBlockingField searchField;
	private final TypeAheadSupport finder;

	/**
	 * The panel adds itself to the popup layer straight away. The first search starts one row
	 * before selectedRow, so selectedRow itself is tested first.
	 */
	public FindTooltip(TypeAheadSupport finder, JLayeredPane layeredPane, String initialFilter, int selectedRow){
		Checks.checkNotNull(finder);
		Checks.checkNotNull(layeredPane);
		this.finder = finder;
		this.layeredPane = layeredPane;
		searchField = new NavigationBlockingField(finder);
		searchField.setText(initialFilter);
		
		layeredPane.add(this, JLayeredPane.POPUP_LAYER);
		
		setBorder(UIManager.getBorder("ToolTip.border"));
		setOpaque(true);
		setBackground(UIManager.getColor("ToolTip.background"));
		
		final GridPanelBuilder b = new GridPanelBuilder(this);
		b.leadingIndex();
		b.add(new JLabel("Search For:"), 0, b.nextIndex());
		b.nextRow();
		b.add(searchField, 0, b.nextIndex());

		showMatch(finder.findMatch(initialFilter, selectedRow - 1, 1));
	}

	@Override
	public void processKeyEvent(KeyEvent keyEvent){
		final Object oldSource = keyEvent.getSource();
		// The source is swapped so the field handles the event as its own, then restored in
		// finally even if processing throws.
		keyEvent.setSource(searchField);
		try
		{
			searchField.processKeyEvent(keyEvent);
		}finally{
			keyEvent.setSource(oldSource);
		}

		// Keys the field did not consume trigger no search.
		if (!keyEvent.isConsumed())
			return;
		
		// After the search field processed the key event this panel might have been removed
		// (see close()). In this case the event has to be ignored.
		if (getParent() == null)
			return;
			
		handleKey(keyEvent.getKeyCode());
	}

	public void findNext(){
		showMatch(findMatch(finder.getSelectedRow(), +1));
	}
	
	private void handleKey(int keyCode){
		int index;
		if (keyCode == KeyEvent.VK_UP)
			index = findMatch(finder.getSelectedRow(), -1);
		else if (keyCode == KeyEvent.VK_DOWN)
			index = findMatch(finder.getSelectedRow(), +1);
		else if (keyCode == KeyEvent.VK_HOME)
			index = findMatch(-1, +1);
		else if (keyCode == KeyEvent.VK_END)
			index = findMatch(0, -1);
		else
			index = findMatch(finder.getSelectedRow() - 1, +1); // Move down to test the next line
			
		showMatch(index);
	}
	
	private int findMatch(int index, int direction){
		// Clamps to -1. With no selection, for example, a start of -2 becomes -1.
		index = Math.max(index, -1);
		return finder.findMatch(searchField.getText(), index, direction);
	}

	/**
	 * A negative index means no match. The text turns red and the selection is left unchanged.
	 */
	private void showMatch(int index){
		if (index < 0)
			searchField.setForeground(errorColor);
		else{
			searchField.setForeground(defaultColor);
			finder.selectRow(index);
		}
		
		// Resizes to the preferred size, because the content may have changed width.
		setSize(getPreferredSize());
		validate();
	}
	
	public void close(){
		layeredPane.remove(this);
		layeredPane.validate();
		layeredPane.repaint();
	}
}
