/*
 * Swing text UI for the code editor that takes views and the background colour from the editor and
 * uses a FocusAwareCaret. It keeps focus traversal keys in step with editability: installUI sets
 * them once, and each later change of the editable property sets them again. An editable editor
 * keeps plain Tab for typing, so only Ctrl+Tab moves focus forward and Ctrl+Shift+Tab backward; a
 * read-only editor also lets Tab and Shift+Tab move focus.
 */
package calmelio;

import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.Caret;
import javax.swing.text.Element;
import javax.swing.text.View;

final class TextAreaUI extends BasicTextUI {
    private final CodeEditor editor;

    public TextAreaUI(CodeEditor codeEditor) {
        editor = Preconditions.checkNotNull(codeEditor);
    }

    @Override
    protected String getPropertyPrefix() {
        return "TextArea";
    }

    @Override
    public void installUI(JComponent jComponent) {
        super.installUI(jComponent);
        updateFocusKeys();
    }

    @Override
    protected void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // Only the editable property is acted on here.
        if ("editable".equals(propertyChangeEvent.getPropertyName())) {
            updateFocusKeys();
        }
    }

    @Override
    protected Caret createCaret() {
        return new FocusAwareCaret(this);
    }

    @Override
    public View create(Element element) {
        return editor.createView(element);
    }

    @Override
    protected void paintBackground(Graphics graphics) {
        graphics.setColor(editor.getBackground());
        graphics.fillRect(0, 0, editor.getWidth(), editor.getHeight());
    }

    private void updateFocusKeys() {
        Set keys;
        Set keys2;
        if (editor.isEditable()) {
            keys = Collections.singleton(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_MASK));
            keys2 = Collections.singleton(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        } else {
            keys = createFocusKeys(0);
            keys2 = createFocusKeys(1);
        }
        installFocusKeys(editor, "focusTraversalKeysForward", keys);
        installFocusKeys(editor, "focusTraversalKeysBackward", keys2);
    }

    /**
     * Builds Tab and Ctrl+Tab with the given modifiers: 0 gives Tab and Ctrl+Tab, and 1 gives
     * Shift+Tab and Ctrl+Shift+Tab, since InputEvent.SHIFT_MASK is 1.
     */
    private Set createFocusKeys(int modifiers) {
        Set hashSet = new HashSet();
        hashSet.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, modifiers));
        hashSet.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, modifiers | InputEvent.CTRL_MASK));
        return hashSet;
    }

    private static void installFocusKeys(CodeEditor jComponent, String propertyName, Set set) {
        // LookAndFeel.installProperty is looked up reflectively because it may be absent
        try {
            // LookAndFeel.installProperty sets the property only when the client has not set it
            // explicitly, so keys set by application code are not overwritten.
            LookAndFeel.class.getMethod("installProperty", new Class[]{JComponent.class, String.class, Object.class}).invoke(null, new Object[]{jComponent, propertyName, set});
        } catch (NoSuchMethodException e) {
            // A missing method is tolerated only on runtimes older than Java 5, leaving the keys
            // as they were; on Java 5 or later it is an error.
            if (JavaVersion.isJava15OrLater()) {
                throw new UnknownTokenException(e);
            }
        } catch (IllegalAccessException e) {
            // Access and invocation failures are rethrown wrapped in UnknownTokenException on any
            // runtime.
            throw new UnknownTokenException(e);
        } catch (InvocationTargetException e) {
            throw new UnknownTokenException(e);
        }
    }
}
