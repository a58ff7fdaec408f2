/*
 * Lays out a row of buttons in a GridPanelBuilder: a subclass's layout calls addLeadingGap,
 * addSeparator and addButtons in order, and the fields carry over what spacing the next button
 * needs. Buttons are 68 wide under the Apple look and feel, otherwise the look and feel's minimum
 * width, joined in an equal-width group only when the look and feel asks for one.
 */
package calmelio;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.UIManager;

abstract class ButtonBarLayout
{
  private final int buttonWidth;
  private final ComponentList equalWidth;
  private final Spacing tabLayout;
  private int gap;
  private boolean hasButtons;
  private boolean firstRow;
  private boolean leading;
  final ToolbarBuilder2 host;
  
  protected ButtonBarLayout(ToolbarBuilder2 host)
  {
    this.host = host;
    if (PlatformInfo.isAppleLookAndFeel()) {
      buttonWidth = 68;
      equalWidth = null;
    } else {
      buttonWidth = UIManager.getInt("ButtonPane.MinButtonWidth");
      equalWidth = (UIManager.getBoolean("ButtonPane.MakeButtonsEquallyWide") ? new ComponentList() : null);
    }
    tabLayout = Spacing.getInstance();
  }
  
  protected final void addLeadingGap()
  {
    hasButtons = true;
    firstRow = true;
    // Before any button has been placed leading is false, so the pending gap is 0.
    gap = (leading ? tabLayout.getButtonGap() : 0);
  }
  
  protected final void addSeparator()
  {
    hasButtons = true;
    firstRow = true;
    gap = (leading ? 24 : 0);
  }
  
  protected final void addButtons(List buttons, GridPanelBuilder builder)
  {
    if (buttons == null) {
      return;
    }
    for (AbstractButton button : (List<AbstractButton>)buttons)
    {
      // The first button after a gap or separator takes that pending gap, later ones the standard
      // button gap; a first button with nothing before it gets no spacing.
      if (hasButtons) {
        if (firstRow) {
          builder.addSpacing(gap);
          firstRow = false;
        } else {
          builder.addSpacing(tabLayout.getButtonGap());
        }
      }
      builder.add(button, 0, builder.addButtonColumn(buttonWidth, equalWidth));
      leading = true;
      hasButtons = true;
    }
  }
  
  public void finish(GridPanelBuilder builder)
  {
    // A trailing gap or separator that no button followed still emits a zero spacing.
    if ((hasButtons) && (firstRow)) {
      builder.addSpacing(0);
    }
  }
  
  public abstract void layout(GridPanelBuilder builder);
}
