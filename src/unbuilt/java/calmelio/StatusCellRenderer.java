/*
 * Renders status nodes with the shared status icon, matched to the selection state, and their
 * label. Loading nodes get a blank placeholder icon. Every node that is not a LabeledNode gets the
 * translated Loading text.
 */
package calmelio;

import javax.swing.Icon;

/**
 * Renders status entries with an icon, and a blank icon of the same size while loading.
 */
final class StatusCellRenderer extends IconTextCellRenderer {
  private final StatusIconRenderer renderer = StatusIconRenderer.INSTANCE;
  private final Icon loadingIcon;

  public StatusCellRenderer() {
    Icon normalIcon = renderer.getIcon(false);
    // The blank icon takes the size of the unselected status icon, so a row keeps the same width
    // while it is loading.
    loadingIcon = IconUtils.createBlankIcon(normalIcon.getIconWidth(), normalIcon.getIconHeight(), IconSet.EQUAL);
  }

  @Override protected Icon getIcon(Object ctx, boolean expanded, boolean selected) {
    if (ctx instanceof StatusNode) {
      return renderer.getIcon(selected);
    }
    else if (ctx instanceof LoadingNode) {
      return loadingIcon;
    }
    else {
      // Any other node gets no icon.
      return null;
    }
  }

  @Override protected String getText(Object ctx) {
    if (ctx instanceof LabeledNode) {
      return ((Labeled) ctx).getLabel();
    }
    else {
      // Reached by every value that is not a LabeledNode, not only by loading nodes.
      return Localizer.translate("Loading");
    }
  }
}
