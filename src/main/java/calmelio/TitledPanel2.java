/*
 * Builds a panel with a coloured title bar, holding an icon label, above optional content, and
 * colours the bar and label as active or inactive from UIManager keys. The constructor lays
 * everything out once; setActive stores the state and refresh re-applies the colours. refresh does
 * nothing under the Apple look and feel when TitledPanel.CLEAN_STYLE is set.
 */
package calmelio;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

public final class TitledPanel2
{
  /**
   * The empty border is 3 pixels on the top, left and bottom and 1 pixel on the right.
   */
  private static final Border BORDER = BorderFactory.createEmptyBorder(3, 3, 3, 1);

  private final JLabel titleLabel;
  private final TitleBar titleBar;
  private final JComponent body;
  private boolean active;

  public TitledPanel2(final Icon icon, final String title, final JComponent content, final ComponentList settings)
  {
    Preconditions.checkNotNull((Object) title);

    // The label gets this panel as its first argument.
    titleLabel = new StableForegroundLabel(this, title, icon, SwingConstants.LEADING);
    titleLabel.setOpaque(false);

    // The background is read once, at construction, from the current UIManager values.
    titleBar = new TitleBar(activeTitleBackground());
    titleBar.setBorder(BORDER);
    final GridPanelBuilder titleBuilder = new GridPanelBuilder(titleBar);
    titleBuilder.addFillColumn();
    titleBuilder.addFillRow();
    titleBuilder.add(titleLabel, 0, 0);

    final GridPanelBuilder builder = new GridPanelBuilder();
    builder.addColumn(0, settings);
    builder.addPreferredRow();
    builder.add(titleBar, 0, 0);
    // Content goes in row 2 because row 1 is the gap row, under the title bar in row 0.
    if (content != null)
    {
      builder.addGapRow();
      builder.addFillRow();
      builder.add(content, 0, 2, false, true, false, true);
    }

    body = builder.getPanel();
    body.setOpaque(false);
    // active is still false here, so the first refresh applies the inactive colours.
    refresh();
  }

  public JComponent getBody()
  {
    return body;
  }

  public void setActive(final boolean active)
  {
    this.active = active;
    refresh();
  }

  public boolean isActive()
  {
    return active;
  }

  public void refresh()
  {
    if (TitledPanel.CLEAN_STYLE && PlatformInfo.isAppleLookAndFeel())
      return;

    titleBar.setActive(active);
    titleLabel.setForeground(titleForeground(active));
    // The body is repainted so the new title bar and label colours show.
    body.repaint();
  }

  private Color activeTitleBackground()
  {
    // Prefers the SimpleInternalFrame key and falls back to textHighlight; either colour goes
    // through SwingUtils.renderColor.
    final Color nimbusColor = UIManager.getColor("SimpleInternalFrame.activeTitleBackground");
    if (nimbusColor != null) return SwingUtils.renderColor(nimbusColor);
    return SwingUtils.renderColor(nimbusColor != null
      ? nimbusColor : UIManager.getColor("textHighlight"));
  }

  private Color titleForeground(final boolean active)
  {
    // Active titles use activeTitleForeground, else textHighlightText; inactive titles use
    // inactiveTitleForeground, else Label.foreground.
    final Color nimbusColor = UIManager.getColor(active
      ? "SimpleInternalFrame.activeTitleForeground" : "SimpleInternalFrame.inactiveTitleForeground");
    if (nimbusColor != null) return nimbusColor;
    return UIManager.getColor(active ? "textHighlightText" : "Label.foreground");
  }
}
