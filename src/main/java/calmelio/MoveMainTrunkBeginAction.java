/*
 * Action bound to Ctrl+Home on a diagram panel. It selects the canvas's first item, or the canvas
 * itself when it has none.
 */
package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class MoveMainTrunkBeginAction extends TimedAction2
{
	private final SelectionHighlighter highlighter;

	public static void install(DiagramPanel panel)
	{
		SelectionHighlighter scroller = panel.getController();
		MoveMainTrunkBeginAction action =
			new MoveMainTrunkBeginAction(scroller);
		SwingUtils.bindActionTo(panel, action,
			KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.CTRL_MASK),
			"moveMainTrunkBegin");
	}

	private MoveMainTrunkBeginAction(SelectionHighlighter highlighter)
	{
		this.highlighter = highlighter;
	}

	@Override
	public void run3()
	{
		TreeNodeWrapper updater = highlighter.getCanvas();
		ModelHolder selected = updater.getFirstItem();
		// When there is no first item the canvas wrapper is selected instead, so the selection is
		// never cleared to null.
		if (selected == null)
		{
			selected = updater;
		}
		highlighter.setSelected(selected);
	}
}
