/*
 * Paints a Swing separator as two one-pixel horizontal lines across the full component width: the
 * foreground color at y 1 and the background color at y 2.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSeparatorUI;

public final class LineSeparatorUI extends BasicSeparatorUI
{
    public static ComponentUI createUI(JComponent c)
    {
        return new LineSeparatorUI();
    }


    /**
     * Only the colors are installed from the Separator keys; super is not called, so no other
     * basic defaults are applied.
     */
    protected void installDefaults(JSeparator s)
    {
        LookAndFeel.installColors(s, "Separator.background", "Separator.foreground");
    }


    public void paint(Graphics g, JComponent c)
    {
        Dimension size = c.getSize();

        int x = 0;
        int width = size.width-0;

        g.setColor(c.getForeground());
        int lineY = 1;
        GraphicsUtil.fillHorizontalLine(g, x, lineY, width);
        g.setColor(c.getBackground());
        lineY = 2;
        GraphicsUtil.fillHorizontalLine(g, x, lineY, width);
    }


    /**
     * Height 4 leaves one pixel above and one below the two painted lines; width 0 leaves the
     * width to the layout.
     */
    public Dimension getPreferredSize(JComponent c)
    {
        return new Dimension(0, 4);
    }
}
