package calmelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * A <tt>NodeRenderer</tt> paints nodes and provides their labels,
 * sizes and colors.
 */
public interface NodeRenderer {
    /**
     * Returns a label for the specified node.
     */
    String labelOf(Object node);

    /**
     * Computes the preferred size for the specified node.
     */
    Dimension preferredSize(Object node);

    /**
     * Computes the minimum size for the specified node.
     */
    Dimension minimumSize(Object node);

    /**
     * Paints the specified node at the given position.
     */
    void paintCell(Graphics2D graphics, Object node, int x, int y, boolean selected);

    /**
     * Paints the background of the specified node.
     */
    void paintBackground(Graphics2D graphics, Object node, int height);

    /**
     * Returns a color for the specified node.
     */
    Color colorFor(Object object, boolean z);

    /**
     * Compares two nodes for logical equality.
     */
    boolean sameNode(Object node, Object otherNode);

    /**
     * Converts an arbitrary value to a node.
     */
    Object toNode(Object object);

    /**
     * Resolves a node to a key.
     */
    Object toKey(Object object);

    /**
     * Returns the background color for the specified state.
     */
    Color backgroundFor(boolean selected);

    /**
     * Returns the foreground color for the specified state.
     */
    Color foregroundFor(boolean isSelected);
}
