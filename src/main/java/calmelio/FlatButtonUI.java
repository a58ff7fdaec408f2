/*
 * Gives buttons a flat Metal look, with a single UI instance shared by all of them. paint fills a
 * rounded background whose color depends on the pressed, selected, armed and rollover state, then
 * lets Metal draw the icon and text. When a button is enabled, the focus is shown as a dotted
 * rectangle inset by three pixels. Text-only buttons are widened to at least 85 pixels, and the
 * minimum and maximum widths follow the span range of any HTML view. Each button gets a property
 * listener and an arming button listener.
 */
package calmelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.metal.MetalButtonUI;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.View;

/**
 * "Flat" button UI.
 */
public class FlatButtonUI extends MetalButtonUI
{
    /**
     * Singleton instance.
     */
    private static final FlatButtonUI instance = new FlatButtonUI();


    /**
     * Returns the same instance for every component, so the propertyListener field is also shared
     * by every button using this UI.
     */
    public static ComponentUI createUI(JComponent c)
    {
        return instance;
    }


    /**
     * Paint the button background.
     *
     * @param b      The button.
     * @param g      The graphics object.
     * @param prefix The UI default prefix.
     */
    public static void paintButtonBackground(AbstractButton b, Graphics2D g, String prefix)
    {
        if (b.isContentAreaFilled()) {
            final ButtonModel buttonModel = b.getModel();
            final Dimension size = b.getSize();
            // Armed and pressed together takes priority and uses the look and feel color stored
            // under the prefix plus "select".
            if (buttonModel.isArmed() && buttonModel.isPressed()) {
                paintRoundRect(UIManager.getColor(prefix + "select"), g, size);
            } else {
                // A selected button is filled with the selected background only when enabled;
                // disabled buttons get no fill at all.
                if (buttonModel.isSelected()) {
                    if (buttonModel.isEnabled()) {
                        paintRoundRect(getSelectedBackground(), g, size);
                    }
                } else if (buttonModel.isEnabled()) {
                    if (buttonModel.isArmed() && !buttonModel.isPressed()) {
                        paintRoundRect(getNormalBackground(), g, size);
                    } else {
                        // With rollover enabled and the button neither armed nor pressed, nothing
                        // is filled here.
                        if (!b.isRolloverEnabled()) {
                            paintRoundRect(getNormalBackground(), g, size);
                        }
                    }
                }
            }
        }
    }


    /**
     * Get the normal background color.
     *
     * @return The color.
     */
    protected static Color getNormalBackground()
    {
        // Derives the normal fill from the Metal control color, passing 0.5 and 1.05 as saturation
        // and brightness factors.
        return GraphicsUtil.adjustSaturationAndBrightness(
                MetalLookAndFeel.getControl(), 0.5, 1.05);
    }

    private final PropertyChangeListener propertyListener = new ButtonMarginUpdater(this);

    @Override
    protected void installListeners(AbstractButton button)
    {
        // The superclass listeners are installed first, and in uninstallListeners the property
        // listener is removed before the superclass cleanup, keeping the two steps in reverse
        // order.
        super.installListeners(button);
        button.addPropertyChangeListener(propertyListener);
    }


    @Override
    protected void uninstallListeners(AbstractButton button)
    {
        button.removePropertyChangeListener(propertyListener);
        super.uninstallListeners(button);
    }


    @Override
    protected BasicButtonListener createButtonListener(AbstractButton b)
    {
        // Replaces the default button listener with an ArmingButtonListener.
        return new ArmingButtonListener(b);
    }


    @Override
    public Dimension getMinimumSize(JComponent c)
    {
        Dimension d = getPreferredSize(c);
        // The width shrinks by the difference between the HTML view's preferred and minimum spans.
        // Example: preferred size 120 wide with spans 100 and 60 gives a minimum width of 80.
        View v = (View) c.getClientProperty("html");
        if (v != null) {
            d.width -= v.getPreferredSpan(View.X_AXIS) - v.getMinimumSpan(View.X_AXIS);
        }
        return d;
    }


    @Override
    public Dimension getPreferredSize(JComponent c)
    {
        AbstractButton b = (AbstractButton) c;
        Dimension d = BasicGraphicsUtils
                .getPreferredButtonSize(b, b.getIconTextGap());
        if (isTextOnly(b)) {
            // Example: a text-only button measured at 60 wide becomes 85, while a button with an
            // icon keeps its measured width.
            d.width = Math.max(d.width, 85);
        }
        return d;
    }


    @Override
    public Dimension getMaximumSize(JComponent c)
    {
        Dimension d = getPreferredSize(c);
        View v = (View) c.getClientProperty("html");
        if (v != null) {
            // The width grows by the gap between the HTML view's maximum and preferred spans.
            d.width += v.getMaximumSpan(View.X_AXIS) - v.getPreferredSpan(View.X_AXIS);
        }
        return d;
    }


    /**
     * Left empty so that the pressed look comes only from paintButtonBackground.
     */
    @Override
    protected void paintButtonPressed(Graphics g, AbstractButton b)
    {
    }


    @Override
    public void paint(Graphics g, JComponent c)
    {
        // The background is painted before super.paint so the icon and text land on top of it.
        paintButtonBackground((AbstractButton) c, (Graphics2D) g, getPropertyPrefix());
        super.paint(g, c);
    }


    @Override
    protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect,
        Rectangle iconRect)
    {
        if (!b.isEnabled()) {
            return;
        }
        paintFocusBorder(g, b);
    }


    protected final void paintFocusBorder(Graphics g, AbstractButton b)
    {
        if (!b.isEnabled()) {
            // Do nothing.
            return;
        }

        g.setColor(getFocusColor());
        Dimension size = b.getSize();
        // Example: a 100 by 30 button gets a dotted rectangle at (3,3), 93 wide and 23 high.
        DottedBorder.drawDottedRect(g, 3, 3, size.width - 7, size.height - 7);
    }


    private boolean isTextOnly(AbstractButton b)
    {
        String text = b.getText();
        // A text of length zero counts as no text, so such a button is not widened.
        return text != null && text.length() > 0 && b.getIcon() == null;
    }


    private static void paintRoundRect(Color color, Graphics2D g2, Dimension size)
    {
        g2.setColor(color);

        // Fills the area inset by one pixel on each side, passing 2 as the corner argument.
        BorderPainter.fillCorners(g2, 1, 1, size.width - 2, size.height - 2, 2);
    }


    private static Color getSelectedBackground()
    {
        // The factors 0.7 and 1.3 set the selected fill apart from the normal fill, which uses 0.5
        // and 1.05.
        return GraphicsUtil.adjustSaturationAndBrightness(
                MetalLookAndFeel.getControl(), 0.7, 1.3);
    }
}
