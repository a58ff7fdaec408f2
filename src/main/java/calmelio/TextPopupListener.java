/*
 * Attaches to a text component as both mouse and key listener and opens the menu supplied by a
 * MenuProvider. A mouse event that PopupUtils accepts as a popup trigger requests focus, may move
 * the caret under the pointer, and shows the menu at the pointer. A popup key shows the menu just
 * below the caret. showPopup clamps the point into the visible rectangle and reports whether a
 * menu appeared, and only then is the event consumed. install is the only way to create a
 * listener, since the constructor is private.
 */
package calmelio;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.StyledDocument;

/**
 * Shows a popup menu when the popup trigger is detected on a text component.
 * If enabled, the caret is moved to the point where the popup trigger
 * occurred, unless a blocking modifier is set or there is a selection.
 */
public final class TextPopupListener extends MouseAdapter implements KeyListener
{
    public static void install(JTextComponent component, MenuProvider provider, boolean positionCaret)
    {
        // One instance serves as both the mouse and the key listener for the component.
        TextPopupListener listener = new TextPopupListener(component, provider, positionCaret);
        component.addMouseListener(listener);
        component.addKeyListener(listener);
    }

    private final JTextComponent component;
    private final MenuProvider popupProvider;
    private final boolean positionCaret;

    private TextPopupListener(JTextComponent component, MenuProvider popupProvider, boolean positionCaret)
    {
        this.component = component;
        this.popupProvider = popupProvider;
        this.positionCaret = positionCaret;
    }

    /**
     * All three key callbacks, and below all three mouse callbacks, feed a single handler each,
     * leaving PopupUtils to decide which event counts as the trigger.
     */
    @Override
    public void keyTyped(KeyEvent event)
    {
        handleKey(event);
    }

    @Override
    public void keyPressed(KeyEvent event)
    {
        handleKey(event);
    }

    @Override
    public void keyReleased(KeyEvent event)
    {
        handleKey(event);
    }

    @Override
    public void mouseClicked(MouseEvent event)
    {
        handleMouse(event);
    }

    @Override
    public void mousePressed(MouseEvent event)
    {
        handleMouse(event);
    }

    @Override
    public void mouseReleased(MouseEvent event)
    {
        handleMouse(event);
    }

    private void handleMouse(MouseEvent event)
    {
        if (!PopupUtils.isPopupTrigger(component, event))
        {
            return;
        }

        // Focus is requested first; the caret move and the menu still follow whether or not the
        // request succeeds.
        component.requestFocusInWindow();

        moveCaret(event);

        if (showPopup(event.getPoint()))
        {
            event.consume();
        }
    }

    private void moveCaret(MouseEvent event)
    {
        if (!positionCaret)
        {
            return;
        }

        int modifiers = event.getModifiers();
        // On a Mac only Shift blocks the caret move; elsewhere Ctrl or Shift does. An existing
        // selection, where dot differs from mark, also blocks it, so a popup over selected text
        // leaves the selection intact.
        int blocking = PlatformInfo.isMac() ? InputEvent.SHIFT_MASK : InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK;
        if ((modifiers & blocking) != 0)
        {
            return;
        }

        Caret caret = component.getCaret();
        if (caret.getDot() != caret.getMark())
        {
            return;
        }

        // A negative target means no character lies under the pointer, and the caret stays where
        // it was.
        int target = viewToPosition(event.getPoint());
        if (target < 0)
        {
            return;
        }

        component.setCaretPosition(target);
    }

    /**
     * Returns the document position of the character at the given point,
     * or -1 if there is no character at that point.
     */
    private int viewToPosition(Point point)
    {
        Position.Bias[] bias = new Position.Bias[1];
        TextUI ui = component.getUI();
        // viewToModel fills bias[0] with the side of the returned position that the point is
        // nearer to.
        int location = ui.viewToModel(component, point, bias);

        // With backward bias the point belongs to the preceding character.
        if (bias[0] == Position.Bias.Backward && location != 0)
        {
            location--;
        }

        Document document = component.getDocument();
        // A position equal to the document length has no character after it, so it is reported as
        // no character.
        if (location == document.getLength())
        {
            return -1;
        }

        if (!(document instanceof StyledDocument))
        {
            // Plain documents skip the bounds check and accept the mapped position as it is.
            return location;
        }

        // Check that the point lies within the bounds of the character element.
        StyledDocument styledDocument = (StyledDocument)document;
        // getCharacterElement returns the whole run of same-attributed text holding the position.
        // The box therefore spans from the view of the run's start offset to the view of its end
        // offset, not just one character.
        Element character = styledDocument.getCharacterElement(location);

        try
        {
            Rectangle first = ui.modelToView(component, character.getStartOffset(), bias[0]);
            Rectangle last = ui.modelToView(component, character.getEndOffset(), bias[0]);
            Rectangle box = new Rectangle(
                (int) first.getMinX(), (int) first.getMinY(),
                (int) (last.getMaxX() - first.getMinX()),
                (int) (last.getMaxY() - first.getMinY()));
            // Points outside that box yield -1, and the caret is then left unmoved.
            return box.contains(point) ? location : -1;
        }
        catch (BadLocationException e)
        {
            return -1;
        }
    }

    private void handleKey(KeyEvent event)
    {
        if (!PopupUtils.isPopupKey(component, event))
        {
            return;
        }

        int dot = component.getCaretPosition();
        Rectangle location;
        try
        {
            // modelToView can return null when the component has no positive size yet; the key is
            // then ignored.
            location = component.modelToView(dot);
        }
        catch (BadLocationException e)
        {
            // A bad caret offset is rethrown as UnknownTokenException, which is unchecked since
            // handleKey declares no exceptions.
            throw new UnknownTokenException(e);
        }
        if (location == null)
        {
            return;
        }

        Point point = location.getLocation();
        // Shifting y down by the caret rectangle height puts the menu's top-left just below the
        // caret line. For example, a caret at y 40 with height 16 opens the menu at y 56.
        point.y += location.height;

        if (showPopup(point))
        {
            event.consume();
        }
    }

    private boolean showPopup(Point point)
    {
        // A missing provider or a null menu means nothing is shown. Returning false tells the
        // caller not to consume the event.
        if (popupProvider == null)
        {
            return false;
        }

        JPopupMenu menu = popupProvider.getPopupMenu();
        if (menu == null)
        {
            return false;
        }

        // trim popup menu location so that it is inside of visible rectangle
        SwingUtils.clampPoint(point, component.getVisibleRect());
        menu.show(component, point.x, point.y);
        return true;
    }
}
