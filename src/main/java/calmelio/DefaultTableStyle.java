/*
 * Applies table-cell appearance to renderer components. The colours, borders and font are read
 * from UIManager once, when the single shared instance is first created, with fallbacks for keys
 * the look and feel does not define. applyStates then picks the foreground, background and border
 * from the cell's enabled, selected, focus and stripe flags.
 */
package calmelio;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class DefaultTableStyle implements ComponentStateSetter {
  /**
   * The instance is created on first call and reused afterwards, so UIManager values are captured
   * only at that moment.
   */
  public static ComponentStateSetter getInstance() {
    if (instance == null) {
      instance = new DefaultTableStyle();
    }
    return instance;
  }

  private static ComponentStateSetter instance;

  private final Color foreground = UIManager.getColor("Table.foreground");

  private final Color inactiveForeground = UIManager.getColor("textInactiveText");

  private final Color selectedForeground = UIManager.getColor("Table.selectionForeground");

  private final Color selectedUnfocusedForeground;

  private final Color background = UIManager.getColor("Table.background");

  private final Color selectedBackground = UIManager.getColor("Table.selectionBackground");

  private final Color stripedBackground;

  private final Color selectedUnfocusedBackground;

  private final Border focusBorder;

  private final Border cellBorder;

  private final boolean plainText;

  private final boolean opaque;

  private final Font font;

  private DefaultTableStyle() {
    // Striped, unfocused-selection background and unfocused-selection foreground each fall back to
    // the plain or focused value when the look and feel does not define them.
    Color bg = UIManager.getColor("Table.backgroundStriped");
    stripedBackground = bg != null ? bg : background;
    Color fg = UIManager.getColor("Table.selectionBackgroundUnFocused");
    selectedUnfocusedBackground = fg != null ? fg : selectedBackground;
    Color c = UIManager.getColor("Table.selectionForegroundUnFocused");
    selectedUnfocusedForeground = c != null ? c : selectedForeground;
    focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
    cellBorder = ComponentColors.emptyBorderCopy(focusBorder);

    font = UIManager.getFont("Table.font");

    // Both flags come from the same Apple look-and-feel check: there, disabled cells are not
    // greyed out and components are not opaque.
    plainText = PlatformInfo.isAppleLookAndFeel();

    opaque = !PlatformInfo.isAppleLookAndFeel();
  }

  @Override
  public void applyStates(JComponent c, boolean enabled, boolean selected, boolean rowSelected, boolean leadSelection, boolean focusOwner, boolean striped) {
    c.setFont(font);
    c.setOpaque(opaque);

    // Only the lead cell of an enabled table gets the focus border. Every other cell gets the
    // border derived from it by emptyBorderCopy.
    if (leadSelection && enabled) {
      c.setBorder(focusBorder);
    }
    else {
      c.setBorder(cellBorder);
    }

    // The disabled colouring has priority over selection. Under the Apple look and feel this
    // branch is skipped, so disabled cells are coloured like selected or normal ones.
    if (!enabled && !plainText) {
      c.setForeground(inactiveForeground);
      c.setBackground(striped ? stripedBackground : background);
    }
    else if (selected) {
      if (focusOwner) {
        c.setForeground(selectedForeground);
        c.setBackground(selectedBackground);
      }
      else {
        c.setForeground(selectedUnfocusedForeground);
        c.setBackground(selectedUnfocusedBackground);
      }
    }
    else {
      c.setForeground(foreground);
      c.setBackground(striped ? stripedBackground : background);
    }
  }
}
