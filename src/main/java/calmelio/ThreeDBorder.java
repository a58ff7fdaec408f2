/*
 * Paints a one-pixel outer frame plus an inner line along the bottom and right, which matches the
 * insets of 1 on top and left and 2 on bottom and right. An enabled component gets the highlight
 * color on the top and left edges and the shadow color on the bottom and right. A disabled one
 * gets a plain rectangle in the disabled color. The inner lines always use innerColor, as do the
 * two corner pixels drawn for an enabled component.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

/**
 * A border providing a 3D look.
 */
class ThreeDBorder implements Border, UIResource {
    private final Color highlightColor;
    private final Color shadowColor;
    private final Color disabledColor;
    private final Color innerColor;
    
    ThreeDBorder(Color highlight, Color shadow, Color disabled, Color inner) {
        highlightColor = highlight;
        shadowColor = shadow;
        disabledColor = disabled;
        innerColor = inner;
    }
    
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Drawing happens in border-local coordinates. The finally block undoes the translation,
        // so the caller's Graphics is restored even if painting throws.
        g.translate(x, y);
        try {
            if (c.isEnabled()) {
                g.setColor(highlightColor);
                GraphicsUtil.fillHorizontalLine(g, 0, 0, width - 1);
                GraphicsUtil.fillVerticalLine(g, 0, 1, height - 2);
                
                g.setColor(shadowColor);
                GraphicsUtil.fillHorizontalLine(g, 1, height - 1, width - 1);
                GraphicsUtil.fillVerticalLine(g, width - 1, 1, height - 2);
            } else {
                g.setColor(disabledColor);
                g.drawRect(0, 0, width - 1, height - 1);
            }
            
            g.setColor(innerColor);
            GraphicsUtil.fillHorizontalLine(g, 1, height - 2, width - 2);
            GraphicsUtil.fillVerticalLine(g, width - 2, 1, height - 3);

            if (c.isEnabled()) {
                // innerColor is still set here, so the bottom-left and top-right corner pixels are
                // painted in it.
                GraphicsUtil.fillPixel(g, 0, height - 1);
                GraphicsUtil.fillPixel(g, width - 1, 0);
            }
        } finally {
            g.translate(-x, -y);
        }
    }
    
    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(1, 1, 2, 2);
    }
    
    @Override
    public boolean isBorderOpaque() {
        // Returns false, so Swing does not treat the border as filling its whole area.
        return false;
    }

}
