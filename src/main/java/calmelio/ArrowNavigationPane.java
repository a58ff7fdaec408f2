/*
 * Builds an entry panel around an auto-scrolling table of the item model's data, placing a move-up
 * and a move-down action ahead of any components the caller supplies. The constructor creates both
 * actions against the view tracker from the superclass and then installs listeners on the item
 * model.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

public final class ArrowNavigationPane extends EntryPanelBuilder {

	private final BaseLocalAction leadingRow;

	private final BaseLocalAction trailingRow;

	/**
	 * Alt-modified Down and Up arrow keystrokes, exposed as public constants.
	 */
	public static final KeyStroke DOWN_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,
			KeyEvent.ALT_MASK);

	public static final KeyStroke UP_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_UP,
			KeyEvent.ALT_MASK);

	public ArrowNavigationPane(ItemModel pane, ViewHandler component,
			SelectionHandler5 handler, SelectionHandler3 closer) {
		super(AutoScrollTable.create(pane.getModel()), component, handler, closer);

		TableSelectionTracker table = getView();
		this.leadingRow = new MoveUpAction(table, this);
		this.trailingRow = new MoveDownAction2(table, this);

		ListenerInstaller.install(pane);
	}

	@Override
	public JComponent buildPanel(JScrollPane pane,
			List extraComponents, Binding bindings) {
		// The capacity leaves room for the two move actions, which go first so that they come
		// before the extra components.
		List list = new ArrayList(extraComponents.size() + 2);
		list.add(this.leadingRow);
		list.add(this.trailingRow);
		list.addAll(extraComponents);

		return super.buildPanel(pane, list, bindings);
	}
}
