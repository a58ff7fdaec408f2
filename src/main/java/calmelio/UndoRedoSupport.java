/*
 * Gives a text component its own UndoManager, together with undo and redo actions bound to
 * menu-key Z and shift+menu-key Z. install registers the support as the undoable-edit listener of
 * the current document, follows document replacement through the "document" property, and stores
 * itself as a client property so that find can return it. After every edit, undo or redo, the two
 * actions are re-enabled according to what the manager allows.
 */
package calmelio;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * Adds undo/redo capabilities to text components and installs the necessary handlers.
 */
public final class UndoRedoSupport implements PropertyChangeListener, UndoableEditListener {
  /**
   * Creates a new undoable text field.
   */
  public static JTextField createTextField() {
    UndoRedoSupport support = new UndoRedoSupport();
    // The component receives the support before install binds the actions to it.
    UndoableTextField component = new UndoableTextField(support);
    support.install(component);
    return component;
  }

  /**
   * Creates a new undoable combo box.
   */
  public static JComboBox createComboBox(ComboBoxModel model) {
    JComboBox result = new JComboBox(model);
    // The box must be editable so that its editor component is a text component; the cast below
    // depends on that.
    result.setEditable(true);

    UndoRedoSupport support = new UndoRedoSupport();
    result.addActionListener(new ActionDispatcher(support));
    support.install((JTextComponent) result.getEditor().getEditorComponent());
    return result;
  }

  /**
   * Creates a new undoable text area.
   */
  public static JTextArea createTextArea() {
    // Must be called on the event dispatch thread.
    EdtUtils.assertEdt();

    UndoRedoSupport support = new UndoRedoSupport();
    UndoableTextArea component = new UndoableTextArea(support);
    try {
      // Looks up setFocusTraversalKeys(int, Set) reflectively. Passing null for the forward and
      // backward keys makes the area inherit its traversal keys from its parent. If the call
      // fails, the area keeps its default keys.
      Method m = component.getClass().getMethod("setFocusTraversalKeys",
          new Class[] {Integer.TYPE, Set.class});
      m.invoke(component, new Object[] {new Integer(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS), null});
      m.invoke(component, new Object[] {new Integer(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS), null});
    } catch (NoSuchMethodException e) {
      // ignored
    } catch (IllegalAccessException e) {
      // ignored
    } catch (InvocationTargetException e) {
      // ignored
    }
    support.install(component);
    return component;
  }

  /**
   * Returns the {@link UndoRedoSupport} installed for the given component, or null if there is none.
   */
  public static UndoRedoSupport find(JTextComponent component) {
    if (component == null)
      return null;
    return (UndoRedoSupport) component.getClientProperty(clientPropertyKey);
  }

  private static final Logger2 undoLabel = ServiceRegistry.getLogger("q.text.undo");
  /**
   * A private identity object, so this key cannot clash with any other client property.
   */
  private static final Object clientPropertyKey = new Object();

  final UndoManager undoManager = new UndoManager();
  private final TextAction undoAction = new SecondaryTextAction(this, "Undo");
  private final TextAction redoAction;

  private UndoRedoSupport() {
    ActionProperties.setAccelerator(undoAction,
        KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyMasks.MENU_MASK));
    redoAction = new PrimaryTextAction(this, "Redo");
    ActionProperties.setAccelerator(redoAction,
        KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyMasks.MENU_MASK | KeyEvent.SHIFT_MASK));
    // Both actions start disabled, because an empty manager can neither undo nor redo.
    updateActions();
  }

  @Override
  public void undoableEditHappened(UndoableEditEvent e) {
    undoManager.addEdit(e.getEdit());
    updateActions();
  }

  @Override
  public void propertyChange(PropertyChangeEvent e) {
    if (!"document".equals(e.getPropertyName()))
      return;
    Object o;
    o = e.getOldValue();
    // The instanceof checks also skip a null old or new document.
    if (o instanceof Document)
      ((Document) o).removeUndoableEditListener(this);
    o = e.getNewValue();
    if (o instanceof Document)
      ((Document) o).addUndoableEditListener(this);
  }

  public boolean canUndo() {
    return undoManager.canUndo();
  }

  // Called by the package local undo and redo actions.
  final void undo() {
    try {
      undoManager.undo();
    } catch (CannotUndoException ex) {
      // When the manager refuses, the action states are left as they were.
      return;
    }
    updateActions();
  }

  final void redo() {
    try {
      undoManager.redo();
    } catch (CannotRedoException ex) {
      return;
    }
    updateActions();
  }

  private void updateActions() {
    undoAction.setEnabled(undoManager.canUndo());
    redoAction.setEnabled(undoManager.canRedo());
  }

  private void install(JTextComponent component) {
    // Only the current document is listened to; later replacements are handled by propertyChange.
    component.getDocument().addUndoableEditListener(this);
    component.addPropertyChangeListener("document", this);
    SwingUtils.bindActionDefault(component, undoAction);
    SwingUtils.bindActionDefault(component, redoAction);
    // This client property is what find reads back.
    component.putClientProperty(clientPropertyKey, this);
  }
}
