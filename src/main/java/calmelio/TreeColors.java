/*
 * Reads the tree colors of the current look and feel once, when the shared instance is built, and
 * picks a cell's foreground, background and icon color from window focus, tree focus and
 * selection. On Mac the window always counts as focused. The no-focus selection colors fall back
 * to the focused ones when the look and feel defines none.
 */
package calmelio;

import java.awt.Color;

import javax.swing.UIManager;

public final class TreeColors {
  /**
   * Read once at class load; turning striping off forces transparentRenderer to true.
   */
  private final static boolean striped = StringUtil.parseBoolean(System.getProperty("q.lookAndFeel.treeStriped"), true);
  /**
   * Declared after striped, since static fields initialize in order and the constructor reads it.
   */
  public final static TreeColors instance = new TreeColors();

  private final boolean focusBorderAroundIcon;
  private final Color selectionForeground;
  private final Color nofocusSelectionForeground;
  private final Color nofocusSelectionBackground;
  private final Color textForeground;
  private final Color selectionBackground;
  private final Color textBackground;
  private final Color borderColor;
  private final Color inactiveTextColor;
  private final boolean macStyle;
  private final boolean transparentRenderer;

  private TreeColors() {
    selectionForeground = UIManager.getColor("Tree.selectionForeground");
    textForeground = UIManager.getColor("Tree.textForeground");
    Color c = UIManager.getColor("Tree.selectionNofocusBackground");
    selectionBackground = UIManager.getColor("Tree.selectionBackground");
    textBackground = UIManager.getColor("Tree.textBackground");
    nofocusSelectionBackground = c == null ? selectionBackground : c;
    c = UIManager.getColor("Tree.selectionNofocusForeground");
    nofocusSelectionForeground = c == null ? selectionForeground : c;
    borderColor = UIManager.getColor("Tree.selectionBorderColor");
    final Boolean focusAroundIcon = (Boolean)UIManager.get("Tree.drawsFocusBorderAroundIcon");
    focusBorderAroundIcon = focusAroundIcon == null ? false : focusAroundIcon.booleanValue();
    inactiveTextColor = UIManager.getColor("textInactiveText");
    macStyle = PlatformInfo.isMac();
    // True whenever Tree.transparentCellRenderer is not TRUE or striping is off; only when both
    // fail is it false.
    transparentRenderer = !Boolean.TRUE.equals(UIManager.get("Tree.transparentCellRenderer")) || !striped;
  }

  public boolean isFocusBorderAroundIcon() {
    return focusBorderAroundIcon;
  }

  public Color getTextForeground() {
    return textForeground;
  }

  public Color getBorderColor() {
    return borderColor;
  }

  public boolean isTransparentCellRenderer() {
    return transparentRenderer;
  }

  public Color foregroundFor(final boolean windowFocused, final boolean treeFocused, final boolean selected, final Color fallback) {
    // On Mac only tree focus and selection matter: selected in a focused tree gets the selection
    // color, selected otherwise the no-focus one, unselected the fallback.
    final boolean focused = windowFocused | macStyle;
    if (selected) {
      if (focused && treeFocused) {
        return selectionForeground;
      }
      else {
        return nofocusSelectionForeground;
      }
    }
    else {
      return focused ? fallback : inactiveTextColor;
    }
  }

  public Color backgroundFor(final boolean windowFocused, final boolean treeFocused, final boolean selected, final Color fallback) {
    // Every cell gets null when transparentRenderer is false.
    if (!transparentRenderer) {
      return null;
    }
    final boolean focused = windowFocused | macStyle;
    if (selected) {
      if (focused && treeFocused) {
        return selectionBackground;
      }
      else {
        return nofocusSelectionBackground;
      }
    }
    else {
      // Unselected cells use the text background, or the caller's fallback when the look and feel
      // defines none.
      return textBackground != null ? textBackground : fallback;
    }
  }

  public Color iconColorFor(final boolean windowFocused, final boolean treeFocused, final boolean selected) {
    final boolean focused = windowFocused | macStyle;
    // Any missing focus gives the inactive color; with both focused, selected cells get the
    // selection foreground and others the no-focus selection foreground.
    if (!focused) {
      return inactiveTextColor;
    }
    else if (!treeFocused) {
      return inactiveTextColor;
    }
    else if (selected) {
      return selectionForeground;
    }
    return nofocusSelectionForeground;
  }
}
