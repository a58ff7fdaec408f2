/*
 * Paints Metal-style button borders from a strip of eight tiles, drawn once at construction with
 * the current MetalLookAndFeel theme colours. The constructor shifts the origin one tile at a
 * time, so each paint method draws in the same 11-by-11 local space, and then wraps the strip in
 * an ImageBorder. paintBorder reads the button model and layers one or more tiles, each stretched
 * to the full border bounds. getBorder shares one instance across callers.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Border for Metal buttons that paints pre-rendered 11x11 tiles, one per button state, stretched
 * to the button size by a ImageBorder.
 */
final class MetalButtonBorder implements Border, UIResource {
    private static final Insets borderInsets = new Insets(3, 3, 3, 3);
    /**
     * Built on the first getBorder call and reused afterwards, so the theme colours are read only
     * once, at that call.
     */
    private static Border cachedBorder;
    private final int tileSize;
    private final int tileHeight;
    private final ImageBorder painter;

    public static Border getBorder() {
        if (cachedBorder == null) {
            // The empty border's -1 right inset gives this border one extra pixel of width on the
            // right. The MarginBorder adds the button's margin inside the painted edge.
            cachedBorder = new BorderUIResource.CompoundBorderUIResource(
                    new CompoundBorder(new EmptyBorder(0, 0, 0, -1), new MetalButtonBorder()),
                    new BasicBorders.MarginBorder());
        }
        return cachedBorder;
    }

    private MetalButtonBorder() {
        tileSize = 11;
        tileHeight = 11;

        // All button states are painted side by side into one image, one tile per state.
        BufferedImage image = new BufferedImage(tileSize * 8, tileHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            // The slot order fixes the indexes that paintBorder uses: 0 normal, 1 default, 2
            // disabled, 3 rollover, 4 selected, 5 focus, 6 armed, 7 armed-disabled, named after
            // the paint method drawn into each slot.
            clipTo(g);
            paintNormal(g);
            // clipTo runs after each translate, so the clip covers the new tile and a paint method
            // cannot spill into its neighbour.
            g.translate(tileSize, 0);
            clipTo(g);
            paintDefault(g);
            g.translate(tileSize, 0);
            clipTo(g);
            paintDisabled(g);
            g.translate(tileSize, 0);
            clipTo(g);
            paintRollover(g);
            g.translate(tileSize, 0);
            clipTo(g);
            paintSelected(g);
            g.translate(tileSize, 0);
            clipTo(g);
            paintFocus(g);
            g.translate(tileSize, 0);
            clipTo(g);
            paintArmed(g);
            g.translate(tileSize, 0);
            clipTo(g);
            paintArmedDisabled(g);
        } finally {
            g.dispose();
        }
        // When the system property q.metal.button.border.save is true, the strip is written to
        // metal.button.border.png in the working directory; write errors are ignored.
        if (Boolean.getBoolean("q.metal.button.border.save")) {
            try {
                ImageIO.write(image, "png", new File("metal.button.border.png"));
            } catch (IOException ignored) {
            }
        }
        // The two 5s are the fixed edge sizes handed to ImageBorder; the tile's centre stretches
        // between them.
        painter = new ImageBorder(image, tileSize, tileHeight, 5, 5);
    }

    @Override
    public void paintBorder(
            Component component, Graphics graphics, int x, int y, int width, int height) {
        // The cast restricts this border to AbstractButton components; any other component throws
        // ClassCastException.
        AbstractButton button = (AbstractButton) component;
        ButtonModel model = button.getModel();
        if (model.isEnabled()) {
            // A pressed and armed button shows only tile 1, skipping all the rollover and focus
            // logic below.
            if (model.isPressed() && model.isArmed()) {
                paintTile(graphics, button, 1, x, y, width, height);
            } else {
                // With rollover enabled, nothing is drawn at rest. Tile 3 appears under the
                // pointer and tile 4 when the button is selected, with rollover taking priority.
                if (button.isRolloverEnabled()) {
                    if (model.isRollover()) {
                        paintTile(graphics, button, 3, x, y, width, height);
                    } else if (model.isSelected()) {
                        paintTile(graphics, button, 4, x, y, width, height);
                    }
                } else if (button instanceof JButton && ((JButton) button).isDefaultButton()) {
                    // Default buttons layer tile 6 over tile 0 and add tile 7 when armed; unlike
                    // plain buttons, they never get tile 5.
                    paintTile(graphics, button, 0, x, y, width, height);
                    paintTile(graphics, button, 6, x, y, width, height);
                    if (model.isArmed()) {
                        paintTile(graphics, button, 7, x, y, width, height);
                    }
                } else {
                    paintTile(graphics, button, 0, x, y, width, height);
                    if (model.isArmed()) {
                        paintTile(graphics, button, 7, x, y, width, height);
                    } else {
                        paintTile(graphics, button, 5, x, y, width, height);
                    }
                }
            }
        } else {
            // Disabled buttons get tile 2 only when selected or when rollover is off, so a
            // disabled, unselected rollover button has no border.
            if (model.isSelected() || !button.isRolloverEnabled()) {
                paintTile(graphics, button, 2, x, y, width, height);
            }
        }
    }

    @Override
    public boolean isBorderOpaque() {
        // Tiles sit on a transparent ARGB image and use partly transparent colours, so the button
        // background shows through.
        return false;
    }

    @Override
    public Insets getBorderInsets(Component component) {
        return borderInsets;
    }

    private void clipTo(Graphics2D g) {
        g.setClip(new Rectangle(0, 0, tileSize, tileHeight));
    }

    private void paintTile(
            Graphics graphics, Component component, int index, int x, int y, int width, int height) {
        // Moves the origin to the border corner for the call and restores it in finally, so the
        // caller and later tiles keep the original origin. The second argument picks the tile's
        // left column in the strip: index 6 gives 6 × 11 = 66.
        graphics.translate(x, y);
        try {
            painter.paint(graphics, index * tileSize, 0, width, height, component);
        } finally {
            graphics.translate(-x, -y);
        }
    }

    /**
     * Used by tiles 0 and 1: it fills the corners at alpha 0x50 (80 of 255), then draws a rounded
     * outline at alpha 0x3c (60).
     */
    private void paintOuterBevel(Graphics2D g, Color outer, Color inner) {
        g.setColor(GraphicsUtil.withAlpha(outer, 0x50));
        BorderPainter.fillCorners(g, 1, 1, tileSize - 1, tileHeight - 1, 2);
        g.setColor(GraphicsUtil.withAlpha(inner, 0x3c));
        BorderPainter.paintRoundedBorder(g, 0, 0, tileSize - 2, tileHeight - 2, 2, false);
    }

    /**
     * Layers the four colours in argument order at insets 2, 3, 4 and 2; the last two fill only
     * the corners.
     */
    private void paintInnerBevel(
            Graphics2D g, Color highlight, Color middle, Color shadow, Color edge) {
        g.setColor(highlight);
        BorderPainter.paintRoundedBorder(g, 2, 2, tileSize - 3, tileHeight - 3, 1, false);
        g.setColor(middle);
        BorderPainter.paintRoundedBorder(g, 3, 3, tileSize - 5, tileHeight - 5, 0, false);
        g.setColor(shadow);
        BorderPainter.fillCorners(g, 4, 4, tileSize - 4, tileHeight - 4, 0);
        g.setColor(edge);
        BorderPainter.fillCorners(g, 2, 2, tileSize - 3, tileHeight - 3, 1);
    }

    /**
     * Tile 0: a dark-shadow rounded outline plus the outer bevel built from the control colour
     * adjusted by 1.2 and 0.8.
     */
    private void paintNormal(Graphics2D g) {
        g.setColor(MetalLookAndFeel.getControlDarkShadow());
        BorderPainter.paintRoundedBorder(g, 1, 1, tileSize - 2, tileHeight - 2, 2, true);
        ColorUIResource control = MetalLookAndFeel.getControl();
        paintOuterBevel(
                g,
                GraphicsUtil.adjustSaturationAndBrightness(control, 1.0, 1.2),
                GraphicsUtil.adjustSaturationAndBrightness(control, 1.0, 0.8));
    }

    /**
     * Tile 1 repeats tile 0 and adds an inner bevel. The darker colour goes in the two highlight
     * layers and the lighter colour in the shadow and edge layers.
     */
    private void paintDefault(Graphics2D g) {
        g.setColor(MetalLookAndFeel.getControlDarkShadow());
        BorderPainter.paintRoundedBorder(g, 1, 1, tileSize - 2, tileHeight - 2, 2, true);
        ColorUIResource control = MetalLookAndFeel.getControl();
        Color light = GraphicsUtil.adjustSaturationAndBrightness(control, 1.0, 1.2);
        Color dark = GraphicsUtil.adjustSaturationAndBrightness(control, 1.0, 0.8);
        paintOuterBevel(g, light, dark);
        paintInnerBevel(
                g,
                GraphicsUtil.withAlpha(dark, 0x50),
                GraphicsUtil.withAlpha(dark, 0x3c),
                GraphicsUtil.withAlpha(light, 0x50),
                GraphicsUtil.withAlpha(light, 0x78));
    }

    /**
     * Tiles 2 and 3 (paintRollover) draw the same control-shadow outline, so disabled and rollover
     * borders look alike.
     */
    private void paintDisabled(Graphics2D g) {
        g.setColor(MetalLookAndFeel.getControlShadow());
        BorderPainter.paintRoundedBorder(g, 1, 1, tileSize - 2, tileHeight - 2, 2, true);
    }

    private void paintRollover(Graphics2D g) {
        g.setColor(MetalLookAndFeel.getControlShadow());
        BorderPainter.paintRoundedBorder(g, 1, 1, tileSize - 2, tileHeight - 2, 2, true);
    }

    private void paintSelected(Graphics2D g) {
        g.setColor(MetalLookAndFeel.getControlShadow());
        BorderPainter.paintRoundedBorder(g, 1, 1, tileSize - 2, tileHeight - 2, 2, true);
        ColorUIResource controlHighlight = MetalLookAndFeel.getControlHighlight();
        ColorUIResource controlShadow = MetalLookAndFeel.getControlShadow();
        paintInnerBevel(
                g,
                GraphicsUtil.withAlpha(controlHighlight, 0x78),
                GraphicsUtil.withAlpha(controlHighlight, 0x50),
                GraphicsUtil.withAlpha(controlShadow, 0x28),
                GraphicsUtil.withAlpha(controlShadow, 0x3c));
    }

    /**
     * Tile 5 has no outline of its own; it is only layered over tile 0.
     */
    private void paintFocus(Graphics2D g) {
        ColorUIResource control = MetalLookAndFeel.getControl();
        Color light = GraphicsUtil.adjustSaturationAndBrightness(control, 1.0, 1.2);
        Color dark = GraphicsUtil.adjustSaturationAndBrightness(control, 1.0, 0.8);
        paintInnerBevel(
                g,
                GraphicsUtil.withAlpha(light, 0x78),
                GraphicsUtil.withAlpha(light, 0x50),
                GraphicsUtil.withAlpha(dark, 0x3c),
                GraphicsUtil.withAlpha(dark, 0x50));
    }

    /**
     * Tiles 6 and 7 use the same inner-bevel alphas. They differ only in starting from the primary
     * control shadow or from the primary control colour.
     */
    private void paintArmed(Graphics2D g) {
        ColorUIResource primaryControlShadow = MetalLookAndFeel.getPrimaryControlShadow();
        Color light = GraphicsUtil.adjustSaturationAndBrightness(primaryControlShadow, 1.0, 1.2);
        Color dark = GraphicsUtil.adjustSaturationAndBrightness(primaryControlShadow, 1.2, 0.8);
        paintInnerBevel(
                g,
                GraphicsUtil.withAlpha(light, 0x64),
                GraphicsUtil.withAlpha(light, 0x78),
                GraphicsUtil.withAlpha(dark, 0x78),
                GraphicsUtil.withAlpha(dark, 0x64));
    }

    private void paintArmedDisabled(Graphics2D g) {
        ColorUIResource primaryControl = MetalLookAndFeel.getPrimaryControl();
        Color light = GraphicsUtil.adjustSaturationAndBrightness(primaryControl, 1.0, 1.2);
        Color dark = GraphicsUtil.adjustSaturationAndBrightness(primaryControl, 1.2, 0.8);
        paintInnerBevel(
                g,
                GraphicsUtil.withAlpha(light, 0x64),
                GraphicsUtil.withAlpha(light, 0x78),
                GraphicsUtil.withAlpha(dark, 0x78),
                GraphicsUtil.withAlpha(dark, 0x64));
    }
}
