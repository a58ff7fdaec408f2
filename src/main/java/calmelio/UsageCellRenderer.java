/*
 * List renderer for UsageItem values. It draws a blue bar to the left of the usual label text,
 * fills the bar in proportion to the item's ratio, and widens the preferred size by 40 pixels to
 * make room.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class UsageCellRenderer extends DefaultListCellRenderer {
    private UsageItem item;

    @Override
    public Component getListCellRendererComponent(JList jlist, Object obj, int i, boolean flag,
            boolean flag1) {
        // Kept for paintComponent; every value must be a UsageItem or the cast fails.
        item = (UsageItem) obj;
        return super.getListCellRendererComponent(jlist, obj, i, flag, flag1);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Dimension dimension = getPreferredSize();
        Color color = g.getColor();
        g.setColor(Color.blue);
        int i = 36;
        // The bar starts 6 pixels down and is 12 pixels shorter than the cell, leaving a 6-pixel
        // margin above and below.
        int j = dimension.height - 12;
        g.drawRect(2, 6, i, j);
        // For example, a ratio of 0.5 fills 18 of the 36 pixels.
        g.fillRect(2, 6, RoundingUtil.roundToInt(i * item.getRatio()), j);
        g.setColor(color);
        g.translate(40, 0);
        super.paintComponent(g);
        g.setColor(Color.blue);
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension dimension = super.getPreferredSize();
        return new Dimension(dimension.width + 40, dimension.height);
    }
}
