/*
 * Swing tooltip UI that paints the tip text and, when the tip belongs to a ClickOnReleaseButton,
 * that button's action accelerator in a smaller font after it. createUI returns one shared
 * instance for every tooltip, so the fields set in installUI (listener, sub font, delimiter, hide
 * flag) are shared by all tips and hold the values of the latest install. installUI must run
 * before painting or sizing, since paint and getPreferredSize read those fields. HTML tips skip
 * the accelerator and delegate layout and painting to the View that BasicHTML stores on the
 * component.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.ToolTipUI;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.View;

public final class AcceleratorToolTipUI extends ToolTipUI {

    /**
     * Returned by createUI for every component, so all tooltips share this object.
     */
    private static final AcceleratorToolTipUI sharedInstance = new AcceleratorToolTipUI();
    /**
     * Created lazily on first install and then reused for every tooltip.
     */
    private static PropertyChangeListener sharedListener;
    private PropertyChangeListener propertyListener;
    private Font subFont;
    private String acceleratorDelimiter;
    private boolean hideAccelerator;

    /**
     * Ignores the component and always hands out the shared instance.
     */
    public static ComponentUI createUI(JComponent comp) {
        return sharedInstance;
    }

    private static PropertyChangeListener getSharedListener() {
        if(sharedListener == null) {
            sharedListener = new TooltipPropertyListener();
        }

        return sharedListener;
    }

    /**
     * Colors and font come from the look and feel first; installBorderAndColors may then replace
     * the colors with the inactive ones for a disabled owner.
     */
    public void installUI(JComponent c) {
        JToolTip tip = (JToolTip)c;
        LookAndFeel.installColorsAndFont(tip, "ToolTip.background", "ToolTip.foreground", "ToolTip.font");
        this.installBorderAndColors(tip);
        // Creates or clears the HTML View kept under the client property that getHtmlView reads.
        BasicHTML.updateRenderer(tip, tip.getTipText());
        this.propertyListener = getSharedListener();
        tip.addPropertyChangeListener(this.propertyListener);
        this.subFont = MetalLookAndFeel.getSubTextFont();
        this.acceleratorDelimiter = UIManager.getString("MenuItem.acceleratorDelimiter");
        // Falls back to "-" when the look and feel defines no delimiter.
        if(this.acceleratorDelimiter == null) {
            this.acceleratorDelimiter = "-";
        }

        // A missing key counts as false, so accelerators show unless the look and feel sets this
        // to true.
        Boolean hide = (Boolean)UIManager.get("ToolTip.hideAccelerator");
        this.hideAccelerator = hide != null && hide.booleanValue();
    }

    public void uninstallUI(JComponent c) {
        LookAndFeel.uninstallBorder(c);
        BasicHTML.updateRenderer(c, "");
        c.removePropertyChangeListener(this.propertyListener);
        this.propertyListener = null;
    }

    /**
     * Fills the whole tip with the background first, then draws either the HTML view inside the
     * insets or plain text plus the accelerator.
     */
    public void paint(Graphics g, JComponent c) {
        JToolTip tip = (JToolTip)c;
        Font font = tip.getFont();
        Dimension size = tip.getSize();
        g.setColor(tip.getBackground());
        g.fillRect(0, 0, size.width, size.height);
        g.setColor(tip.getForeground());
        g.setFont(font);
        String text = StringUtil.trimToEmpty(tip.getTipText());
        Insets insets = tip.getInsets();
        Rectangle rect = new Rectangle(insets.left, insets.top,
                size.width - (insets.left + insets.right),
                size.height - (insets.top + insets.bottom));
        View view = this.getHtmlView(tip);
        if(view != null) {
            view.paint(g, rect);
        } else {
            FontMetrics fontMetrics = tip.getFontMetrics(font);
            // The 3 pixel left pad matches half of the 6 added to the width in getPreferredSize.
            int x = rect.x + 3;
            int y = rect.y + fontMetrics.getAscent();
            g.drawString(text, x, y);
            String accelText = this.getAcceleratorText(tip);
            if(accelText != null) {
                g.setFont(this.subFont);
                // The accelerator starts 12 pixels after the main text on the same baseline; for
                // text 80 pixels wide at x 7 it starts at 99.
                int xOffset = x + fontMetrics.stringWidth(text) + 12;
                g.drawString(accelText, xOffset, y);
            }
        }

    }

    /**
     * Width is insets plus text width plus 6 and, with an accelerator, its sub-font width plus 12;
     * with insets 4 each side, text 80 and accelerator 40 that gives 146. Empty or blank text
     * yields only the insets.
     */
    public Dimension getPreferredSize(JComponent c) {
        JToolTip tip = (JToolTip)c;
        Insets insets = tip.getInsets();
        Dimension dim = new Dimension(insets.left + insets.right, insets.top + insets.bottom);
        String text = StringUtil.trimToEmpty(tip.getTipText());
        if(text.length() > 0) {
            View view = this.getHtmlView(tip);
            if(view != null) {
                dim.width += (int)view.getPreferredSpan(0);
                dim.height += (int)view.getPreferredSpan(1);
            } else {
                FontMetrics fontMetrics = tip.getFontMetrics(tip.getFont());
                dim.width += fontMetrics.stringWidth(text) + 6;
                dim.height += fontMetrics.getHeight();
                String accelText = this.getAcceleratorText(tip);
                if(accelText != null) {
                    fontMetrics = tip.getFontMetrics(this.subFont);
                    dim.width += fontMetrics.stringWidth(accelText) + 12;
                }
            }
        }

        return dim;
    }

    /**
     * Shrinks the preferred width by the gap between the HTML view's preferred and minimum X
     * spans, e.g. 200 and 150 take 50 off; plain text keeps the preferred size.
     */
    public Dimension getMinimumSize(JComponent c) {
        JToolTip tip = (JToolTip)c;
        Dimension size = this.getPreferredSize(tip);
        View view = this.getHtmlView(tip);
        if(view != null) {
            size.width = (int)((double)size.width - (view.getPreferredSpan(0) - view.getMinimumSpan(0)));
        }

        return size;
    }

    /**
     * Grows the preferred width by the HTML view's maximum minus preferred X span; plain text
     * keeps the preferred size.
     */
    public Dimension getMaximumSize(JComponent c) {
        JToolTip tip = (JToolTip)c;
        Dimension size = this.getPreferredSize(tip);
        View view = this.getHtmlView(tip);
        if(view != null) {
            size.width = (int)((double)size.width + (view.getMaximumSpan(0) - view.getPreferredSpan(0)));
        }

        return size;
    }

    /**
     * Null when the tip text is not HTML.
     */
    private View getHtmlView(JToolTip c) {
        return (View)c.getClientProperty("html");
    }

    /**
     * Returns null when accelerators are hidden, the owner is not a ClickOnReleaseButton, or its
     * action has no accelerator.
     */
    private String getAcceleratorText(JToolTip tip) {
        if(tip != null && !this.hideAccelerator) {
            JComponent component = tip.getComponent();
            if(component instanceof ClickOnReleaseButton) {
                Action action = (Action)((ClickOnReleaseButton)component).getBoundAction();
                KeyStroke accelerator = ActionProperties.getAccelerator(action);
                if(accelerator != null) {
                    // The modifier text and key text are joined by StringUtil with the look and
                    // feel delimiter between them.
                    return StringUtil.concatWithSeparator(KeyEvent.getKeyModifiersText(accelerator.getModifiers()),
                            this.acceleratorDelimiter,
                            KeyEvent.getKeyText(accelerator.getKeyCode()));
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * A tip that gets another owner takes the border and colors for that owner's state.
     */
    void updateComponent(JComponent c) {
        installBorderAndColors(c);
    }

    private void installBorderAndColors(JComponent c) {
        JComponent comp = ((JToolTip)c).getComponent();
        // A tip with no owner is styled like one with an enabled owner.
        if(comp == null || comp.isEnabled()) {
            LookAndFeel.installBorder(c, "ToolTip.border");
            LookAndFeel.installColors(c, "ToolTip.background", "ToolTip.foreground");
        } else {
            // Each inactive key falls back to its active key when the look and feel does not
            // define it.
            if(UIManager.getBorder("ToolTip.borderInactive") != null) {
                LookAndFeel.installBorder(c, "ToolTip.borderInactive");
            } else {
                LookAndFeel.installBorder(c, "ToolTip.border");
            }

            // Only the inactive background is checked, but both inactive colors are installed when
            // it exists.
            if(UIManager.getColor("ToolTip.backgroundInactive") != null) {
                LookAndFeel.installColors(c, "ToolTip.backgroundInactive", "ToolTip.foregroundInactive");
            } else {
                LookAndFeel.installColors(c, "ToolTip.background", "ToolTip.foreground");
            }
        }

    }
}
