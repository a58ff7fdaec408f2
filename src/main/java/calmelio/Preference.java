/*
 * Combines two view flags and a component used for font metrics with LogColors to size, paint,
 * color and describe graph nodes and tags. measureNode and paintNode share one layout. The node
 * label sits at left and the revision at right in the normal font, inside a 2-pixel inset. When
 * labels exist, a divider follows, then either one small-font row per label (expanded) or a single
 * count row. setComponent must be called before measureNode or measureTag, because both read font
 * metrics from that component.
 */
package calmelio;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.Collection;

import javax.swing.JComponent;

/**
 * Draws and measures revision graph nodes and tags. The Object-typed overrides cast to
 * BranchInfo or RevisionLabel, so callers must pass the matching type.
 */
final class Preference implements FileMatcher, NodeRenderer {
	private static final Stroke thinStroke = new BasicStroke(1.0F);
	private final LogColors colors;
	private boolean expanded;
	private boolean alwaysVisible;
	private JComponent component;

	public Preference(LogColors colorScheme) {
		this.colors = Preconditions.checkNotNull(colorScheme);
	}

	public String describeNode(BranchInfo node) {
		TableBuilder table = new TableBuilder();
		String revisionText = node.getName();
		// When hasRevisionNumber is true, this row gets the suffix (dead), nodeLabel wraps the
		// name in parentheses and nodeColor uses the dead colors.
		if (node.hasRevisionNumber()) revisionText = revisionText + " (dead)";
		table.addRow("Revision", revisionText);
		table.addRow(RevisionMenuText.authorName(), node.getRevision());
		// The date row is left out when there is no date text.
		if (node.getDateText() != null) table.addRow(RevisionMenuText.dateName(), node.getDateText());
		table.addRow(RevisionMenuText.logMessageName(), node.getDisplayName());
		table.addRow(RevisionMenuText.linesName(), node.getAuthor());
		return table.toHtml();
	}

	public Dimension measureNode(BranchInfo node) {
		FontMetrics fontMetrics = component.getFontMetrics(FontHolder.getInstance().getFont());
		String label = nodeLabel(node);
		String revision = node.getRevision();
		int stringWidth = fontMetrics.stringWidth(label);
		// The revision sits 10 pixels right of the label, so its width plus that gap is added.
		if (revision != null) stringWidth += 10 + fontMetrics.stringWidth(revision);
		FontMetrics smallMetrics = component.getFontMetrics(FontHolder.getInstance().getSmallFont());
		int tagsWidth = 0;
		int size;
		int height;
		// Expanded gives the widest label and one row per label. Collapsed gives one row holding
		// the count text, or no rows when there are no labels.
		if (expanded) {
			Collection collection = node.getLabels();
			for (String tagName : (Collection<String>) collection)
				tagsWidth = Math.max(tagsWidth, smallMetrics.stringWidth(tagName));
			size = collection.size();
			height = smallMetrics.getHeight();
		} else {
			Collection collection = node.getLabels();
			if (collection.size() > 0) {
				tagsWidth = smallMetrics.stringWidth(tagCountText(collection.size()));
				size = 1;
				height = smallMetrics.getHeight();
			} else {
				size = 0;
				height = 0;
			}
		}
		// Example: font height 15, small height 12, three labels, expanded. The header is 15+4 =
		// 19, rows are (2+12)*3 = 42, and 2 more are added because rows exist, giving 63. The
		// width is the wider part plus 4.
		int max = Math.max(tagsWidth, stringWidth);
		max += 4;
		int headerHeight = fontMetrics.getHeight();
		headerHeight += 4;
		int totalHeight = headerHeight + (2 + height) * size;
		if (size > 0) totalHeight += 2;
		return new Dimension(max, totalHeight);
	}

	public Dimension measureTag(RevisionLabel tag) {
		FontMetrics fontMetrics = component.getFontMetrics(FontHolder.getInstance().getFont());
		return new Dimension(tagWidth(tag, fontMetrics), tagHeight(tag, fontMetrics));
	}

	public Color nodeColor(BranchInfo node, boolean selected) {
		if (node.hasRevisionNumber()) return colors.getDeadRevisionColors().getColor(selected);
		return colors.getNormalRevisionColors().getColor(selected);
	}

	public void paintNode(Graphics2D graphics, BranchInfo node, int width, int height, boolean selected) {
		graphics.setStroke(thinStroke);
		graphics.setColor(colors.getForeground().getColor(selected));
		Font font = FontHolder.getInstance().getFont();
		FontMetrics fontMetrics = graphics.getFontMetrics(font);
		graphics.setFont(font);
		// Baseline at the 2-pixel inset plus ascent, inside the header height that measureNode
		// reserves.
		graphics.drawString(nodeLabel(node), 2, 2 + fontMetrics.getAscent());
		String revision = node.getRevision();
		if (revision != null)
			graphics.drawString(revision, 2 + width - 2 - fontMetrics.stringWidth(revision) - 1, 2 + fontMetrics.getAscent());
		Font smallFont = FontHolder.getInstance().getSmallFont();
		graphics.setFont(smallFont);
		FontMetrics smallMetrics = graphics.getFontMetrics(smallFont);
		Collection collection = node.getLabels();
		if (collection.size() > 0) {
			// The divider sits just under the header, at y = 2 + font height + 2.
			graphics.drawLine(2, 2 + fontMetrics.getHeight() + 2, width - 2, 2 + fontMetrics.getHeight() + 2);
			if (expanded) {
				int row = 0;
				for (String label : (Collection<String>) collection) {
					// Row n baseline is divider y + n*(small height + 2) + 2 + small ascent. For
					// example, font height 15, small height 12 and ascent 10 put row 1 at 19 + 14
					// + 2 + 10 = 45.
					graphics.drawString(label, 4, 2 + fontMetrics.getHeight() + 2 + row * (smallMetrics.getHeight() + 2) + 2 + smallMetrics.getAscent());
					row++;
				}
			} else {
				graphics.drawString(tagCountText(collection.size()), 4, 2 + fontMetrics.getHeight() + 2 + 2 + smallMetrics.getAscent());
			}
		}
	}

	public void paintTag(Graphics2D graphics, RevisionLabel tag, int width) {
		Font font = FontHolder.getInstance().getFont();
		FontMetrics fontMetrics = graphics.getFontMetrics(font);
		String label = tag.getLabel();
		int stringWidth = fontMetrics.stringWidth(label);
		int ascent = fontMetrics.getAscent();
		graphics.setFont(font);
		graphics.drawString(label, (width - stringWidth) / 2, ascent);
		// A number other than 1 is drawn as a second centred line under the label; the number 1 is
		// not shown.
		if (!"1".equals(tag.getNumber())) {
			String count = tag.getNumber();
			int countAscent = fontMetrics.getAscent();
			int countWidth = fontMetrics.stringWidth(count);
			// This equals font height + ascent, one full line below the first baseline, and it
			// matches the height added in tagHeight.
			int countY = ascent + (fontMetrics.getHeight() - fontMetrics.getAscent()) + countAscent;
			graphics.setFont(font);
			graphics.drawString(count, (width - countWidth) / 2, countY);
		}
	}

	public boolean isSelectable(BranchInfo node, BranchInfo other) {
		return true;
	}

	@Override
	public boolean matches(TreeNodeWrapper item) {
		// Branches without revisions are hidden unless alwaysVisible is set.
		return alwaysVisible || item.getFirstItem() != null;
	}

	@Override
	public Color backgroundFor(boolean selected) {
		return colors.getBranchColors().getColor(selected);
	}

	@Override
	public Color foregroundFor(boolean selected) {
		return colors.getForeground().getColor(selected);
	}

	public Object nodeValue(BranchInfo node) {
		return node.getName();
	}

	public Object tagValue(RevisionLabel tag) {
		return tag.getNumber();
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean isAlwaysVisible() {
		return alwaysVisible;
	}

	public void setAlwaysVisible(boolean alwaysVisible) {
		this.alwaysVisible = alwaysVisible;
	}

	public void setComponent(JComponent component) {
		this.component = component;
	}

	/**
	 * Example: 1 gives "1 tag", 0 gives "0 tags", 3 gives "3 tags".
	 */
	private String tagCountText(int count) {
		StringBuilder builder = new StringBuilder();
		builder.append(count);
		if (count != 1) builder.append(" tags");
		else builder.append(" tag");
		return builder.toString();
	}

	/**
	 * Fits whichever centred line is wider, the number or the label.
	 */
	private int tagWidth(RevisionLabel tag, FontMetrics metrics) {
		return Math.max(metrics.stringWidth(tag.getNumber()), metrics.stringWidth(tag.getLabel()));
	}

	/**
	 * One ascent covers the label alone; a full font height is added when the number line is drawn
	 * as well.
	 */
	private static int tagHeight(RevisionLabel tag, FontMetrics metrics) {
		int ascent = metrics.getAscent();
		if (!"1".equals(tag.getNumber())) ascent += metrics.getHeight();
		return ascent;
	}

	private static String nodeLabel(BranchInfo node) {
		if (node.hasRevisionNumber()) return '(' + node.getName() + ')';
		return node.getName();
	}

	/**
	 * Object overrides delegate to the typed methods. Nodes pass through toNode, sameNode,
	 * colorFor, paintCell, preferredSize and labelOf; tags pass through toKey, paintBackground and
	 * minimumSize.
	 */
	@Override
	public Object toKey(Object value) {
		return tagValue((RevisionLabel) value);
	}

	@Override
	public Object toNode(Object value) {
		return nodeValue((BranchInfo) value);
	}

	@Override
	public boolean sameNode(Object first, Object second) {
		return isSelectable((BranchInfo) first, (BranchInfo) second);
	}

	@Override
	public Color colorFor(Object value, boolean selected) {
		return nodeColor((BranchInfo) value, selected);
	}

	@Override
	public void paintBackground(Graphics2D graphics, Object value, int width) {
		paintTag(graphics, (RevisionLabel) value, width);
	}

	@Override
	public void paintCell(Graphics2D graphics, Object value, int width, int height, boolean selected) {
		paintNode(graphics, (BranchInfo) value, width, height, selected);
	}

	@Override
	public Dimension minimumSize(Object value) {
		return measureTag((RevisionLabel) value);
	}

	@Override
	public Dimension preferredSize(Object value) {
		return measureNode((BranchInfo) value);
	}

	@Override
	public String labelOf(Object value) {
		return describeNode((BranchInfo) value);
	}
}
