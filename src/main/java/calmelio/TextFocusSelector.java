/*
 * Selects all text of an editable text component when it loses focus, through one shared
 * FocusListener, but only while the static selectAllOnFocus switch is on. A text component can
 * register exempt components in a client property. When focus moves to one of them, nothing is
 * selected. A temporary focus loss is handled only on runtimes before Java 1.5, and only when
 * focus moves from the component's window to that window's parent. The static helpers apply the
 * same switch and editable check.
 */
package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

public final class TextFocusSelector extends FocusAdapter {
	private static final Object exemptKey = new Object();
	private static final FocusListener instance = new TextFocusSelector();
	/**
	 * Defaults to false, so no helper selects anything until setSelectAllOnFocus(true) is called.
	 */
	private static boolean selectAllOnFocus;

	public static void setSelectAllOnFocus(boolean select) {
		selectAllOnFocus = select;
	}

	public static void selectIfNoSelection(JTextComponent component) {
		Caret caret = component.getCaret();
		// An existing selection, where dot differs from mark, is left as it is.
		if (caret.getDot() != caret.getMark()) {
			return;
		}
		selectAllIfEditable(component);
	}

	public static void selectAllIfEditable(JTextComponent component) {
		if (!selectAllOnFocus) {
			return;
		}
		if (component.isEditable()) {
			component.selectAll();
		}
	}

	public static FocusListener getFocusListener() {
		return instance;
	}

	public static void setTextAndSelect(String text, JTextComponent component) {
		if (text == null) {
			text = "";
		}
		// Replaces the text only when it differs from the current text.
		if (!component.getText().equals(text)) {
			component.setText(text);
		}
		selectAllIfEditable(component);
	}

	public static void addExemptComponent(
			JTextComponent component,
			JComponent exempt) {
		Collection c = (Collection)component.getClientProperty(exemptKey);
		if (c == null) {
			c = new LinkedList();
			component.putClientProperty(exemptKey, c);
		}
		// Registering the same exempt component twice fails this precondition.
		Preconditions.checkTrue(!c.contains(exempt));
		c.add(exempt);
	}

	private final Logger2 log = ServiceRegistry.getLogger("q.text.selection");

	private TextFocusSelector() {
	}

	/**
	 * Selects the text of the text component losing the focus, unless the
	 * focus moves to one of its exempt components.
	 */
	@Override
	public void focusLost(FocusEvent e) {
		// On Java 1.5 or later, every temporary focus loss is ignored. Older runtimes continue to
		// the window checks below.
		if (e.isTemporary()) {
			if (JavaVersion.isJava15OrLater()) {
				log.debug("ignored, Java 1.5");
				return;
			}
			Component opposite = e.getOppositeComponent();
			if (opposite == null) {
				log.debug("ignored, no opposite component");
				return;
			}
			if (opposite instanceof JRootPane) {
				log.debug("ignored, JRootPane");
				return;
			}
			// only select if the focus moves from a child window to its owner window
			Component component = e.getComponent();
			if (!(component instanceof JTextComponent)) {
				log.debug("ignored, no component:" + component);
				return;
			}
			Window right = SwingUtilities.getWindowAncestor(component);
			if (right == null) {
				log.debug("ignored, no window");
				return;
			}
			Container left = right.getParent();
			if (left == null) {
				log.debug("ignored, no parent window");
				return;
			}
			// The name right now holds the opposite component's window, which must be the same
			// container as the text window's parent held in left.
			right = SwingUtilities.getWindowAncestor(opposite);
			if (right == null) {
				log.debug("ignored, no opposite window");
				return;
			}
			if (left != right) {
				log.debug("ignored, different windows");
				return;
			}
		}
		Component component = e.getComponent();
		if (!(component instanceof JTextComponent)) {
			return;
		}
		JTextComponent textControl = (JTextComponent)component;
		Component opposite = e.getOppositeComponent();
		if (opposite != null) {
			Collection exemptList = (Collection)textControl.getClientProperty(exemptKey);
			if (exemptList != null && exemptList.contains(opposite)) {
				return;
			}
		}
		log.debug("selecting text");
		selectAllIfEditable(textControl);
	}
}
