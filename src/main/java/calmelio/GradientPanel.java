/*
 * Non-opaque panel that, when enabled, fills itself with a horizontal gradient from its background
 * color at the left edge to GraphicsUtil.withAlpha of that color with alpha 0 at the right edge.
 */
package calmelio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

final class GradientPanel extends JPanel {
    private boolean gradientEnabled;

    GradientPanel(Color color) {
        setBackground(color);
        setOpaque(false);
        setFocusable(false);
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (gradientEnabled) {
            Color color = getBackground();
            Color color1 = GraphicsUtil.withAlpha(color, 0);
            int i = getWidth();
            int j = getHeight();
            Graphics2D graphics2d = (Graphics2D) g;
            // The previous Paint is restored in finally, so later painting with the same Graphics
            // is unaffected.
            java.awt.Paint paint = graphics2d.getPaint();
            try {
                java.awt.GradientPaint gradientpaint = new java.awt.GradientPaint(0.0F, 0.0F, color, i, 0.0F, color1);
                graphics2d.setPaint(gradientpaint);
                graphics2d.fillRect(0, 0, i, j);
            } finally {
                graphics2d.setPaint(paint);
            }
        }
    }

    @Override
    public void updateUI() {
        // The background is saved before super.updateUI and set again afterwards, so the
        // gradient's start color survives look-and-feel updates.
        Color color = getBackground();
        super.updateUI();
        setBackground(color);
    }

    public void setGradientEnabled(boolean flag) {
        // An unchanged flag returns early and avoids a repaint.
        if (flag == gradientEnabled) {
            return;
        } else {
            gradientEnabled = flag;
            repaint();
            return;
        }
    }
}
