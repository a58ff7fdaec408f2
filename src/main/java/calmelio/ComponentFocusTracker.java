/*
 * Tracks which of one to three registered EditorViewports has the focused editor, and tells every
 * added FocusDependent after each change. Registration hooks the tracker into each editor as a
 * focus and property listener. focusGained scans the viewports in registration order and records
 * the one whose editor owns focus, or null. Any property change, and each read through
 * getFocusedComponent or getFocusedWidget, drops the recorded viewport once its editor has no
 * source document; this does not notify dependents. Losing focus does not clear the record.
 */
package calmelio;

import static calmelio.Checks.checkNotNull;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ComponentFocusTracker extends FocusAdapter implements PropertyChangeListener, Iterable {
	private final List components = new ArrayList();
	private final List dependents = new ArrayList();
	private EditorViewport focused;

	public ComponentFocusTracker(EditorViewport comp) {
		checkNotNull(comp);
		register(comp);
	}

	public ComponentFocusTracker(EditorViewport comp1, EditorViewport comp2) {
		checkNotNull(comp1);
		checkNotNull(comp2);

		register(comp1);
		register(comp2);
	}

	public ComponentFocusTracker(EditorViewport comp1, EditorViewport comp2, EditorViewport comp3) {
		checkNotNull(comp1);
		checkNotNull(comp2);
		checkNotNull(comp3);

		register(comp1);
		register(comp2);
		register(comp3);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		validateFocus();
	}

	@Override
	public Iterator iterator() {
		return new CollectionIterator(components);
	}

	@Override
	public void focusGained(FocusEvent evt) {
		for (Iterator itr = components.iterator(); itr.hasNext();) {
			final EditorViewport comp = (EditorViewport)itr.next();
			if (!comp.getEditor().isFocusOwner()) continue;

			setFocused(comp);
			return;
		}
		setFocused((EditorViewport)null);
	}

	public EditorViewport getFocusedComponent() {
		validateFocus();
		return focused;
	}

	/**
	 * Dependents are notified on every call, even when the same viewport or null is set again.
	 */
	public void setFocused(EditorViewport comp) {
		this.focused = comp;
		notifyDependents();
	}

	public CodeEditor getFocusedWidget() {
		final EditorViewport focused = getFocusedComponent();
		return focused != null ? focused.getEditor() : null;
	}

	public void addDependent(FocusDependent dependent) {
		dependents.add(dependent);
	}

	/**
	 * Picks the first viewport whose editor is enabled and has an editable document, else the
	 * first enabled one, else null. For example, with a read-only enabled first viewport and an
	 * editable enabled second, the second wins.
	 */
	public void focusFirstEnabled() {
		for (Iterator itr = components.iterator(); itr.hasNext();) {
			final EditorViewport wrapper = (EditorViewport)itr.next();
			final CodeEditor disp = wrapper.getEditor();
			if (!disp.isEnabled() || !disp.getSourceDocument().isEditable()) continue;

			setFocused(wrapper);
			return;
		}

		for (Iterator itr = components.iterator(); itr.hasNext();) {
			final EditorViewport wrapper = (EditorViewport)itr.next();
			if (!wrapper.getEditor().isEnabled()) continue;

			setFocused(wrapper);
			return;
		}

		setFocused((EditorViewport)null);
	}

	private void register(EditorViewport comp) {
		final CodeEditor disp = comp.getEditor();
		disp.addFocusListener(this);
		disp.addPropertyChangeListener(this);
		components.add(comp);
	}

	private void notifyDependents() {
		for (Iterator itr = dependents.iterator(); itr.hasNext();) {
			((FocusDependent)itr.next()).updateState();
		}
	}

	private void validateFocus() {
		if (focused == null) return;

		if (focused.getEditor().getSourceDocument() == null) {
			focused = null;
		}
	}
}
