/*
 * Single shared border that draws a one-pixel frame around a component. The top and left edges use
 * a darker shade of the component's background, and the bottom and right edges use a brighter one.
 * It reports insets of 1 top, 1 left, 2 bottom and 2 right, and declares itself not opaque.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class TwoToneBorder2 implements Border
{
    /**
     * The constructor is private, so this shared instance is the only one.
     */
    private static final Border instance = new TwoToneBorder2();

    public static Border getInstance()
    {
        return instance;
    }

    private TwoToneBorder2()
    {
    }

    @Override
    public void paintBorder( Component component, Graphics graphics, int x, int y, int width, int height )
    {
        Color color = graphics.getColor();
        // Drawing is relative to the border's corner. The finally block restores both the
        // translation and the caller's color, even if drawing throws.
        graphics.translate( x, y );
        try {
            graphics.setColor( ComponentColors.darkerBackground( component ) );
            GraphicsUtil.fillHorizontalLine( graphics, 1, 0, width - 2 );
            GraphicsUtil.fillVerticalLine( graphics, 0, 0, height - 1 );
            graphics.setColor( ComponentColors.brighterBackground( component ) );
            // The bottom line runs one pixel further right than the top line, reaching width - 1.
            GraphicsUtil.fillHorizontalLine( graphics, 1, height - 1, width - 1 );
            GraphicsUtil.fillVerticalLine( graphics, width - 1, 1, height - 2 );
        }
        finally {
            graphics.translate( -x, -y );
            graphics.setColor( color );
        }
    }

    @Override
    public Insets getBorderInsets( Component component )
    {
        // Bottom and right are one pixel wider than the single lines painted there.
        return new Insets( 1, 1, 2, 2 );
    }

    @Override
    public boolean isBorderOpaque()
    {
        // The border does not fill its whole area, so what lies behind shows through the unpainted
        // pixels.
        return false;
    }
}
