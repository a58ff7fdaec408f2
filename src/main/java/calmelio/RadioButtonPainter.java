/*
 * Paints Windows-style radio buttons from one shared UI instance and draws a dotted focus
 * rectangle around the text only for enabled buttons. paint records the button's enabled state
 * just before painting, and paintFocus reads it.
 */
package calmelio;

import com.sun.java.swing.plaf.windows.WindowsRadioButtonUI;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class RadioButtonPainter extends WindowsRadioButtonUI
{
    /**
     * One instance serves every radio button, so per-button state can live only for the length of
     * one paint.
     */
    private static final RadioButtonPainter sharedInstance = new RadioButtonPainter();
    /**
     * Written by paint and read by paintFocus during that same paint.
     */
    private boolean enabledState;

    public static ComponentUI createUI(JComponent component)
    {
        return sharedInstance;
    }

    @Override
    public synchronized void paint(Graphics graphics, JComponent component)
    {
        // paint is synchronized so two buttons painted at once can't swap each other's enabled
        // state before paintFocus reads it.
        this.enabledState = component.isEnabled();
        super.paint(graphics, component);
    }

    protected void paintFocus(Graphics g, Rectangle textR, Dimension size)
    {
        // Disabled buttons never get a focus rectangle.
        if (!this.enabledState)
        {
            return;
        }

        g.setColor(this.getFocusColor());
        // The rectangle grows the text bounds outward, e.g. text at (10, 5) sized 40x12 gives a
        // rectangle at (8, 4) sized 42x14.
        DottedBorder.drawDottedRect(g, textR.x - 2, textR.y - 1, textR.width + 2, textR.height + 2);
    }
}
