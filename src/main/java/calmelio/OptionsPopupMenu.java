package calmelio;

import javax.swing.JPopupMenu;

/**
 * Provides an interface for "Options" menu button on the toolbar
 */
public class OptionsPopupMenu extends ToolbarButtonAction {

  /**
   * Holds the last menu that was actually shown, not the last one created.
   */
  private static OptionsPopupMenu instance;

  private JPopupMenu popupMenu;

  protected static OptionsPopupMenu getInstance() {
    return instance;
  }
  
  public OptionsPopupMenu(String text) {
    this(text, null);
  }

  /**
   * The action that shows the popup menu with the options.
   * @param text the label for the option.
   * @param popupMenu the menu provider.
   */
  private OptionsPopupMenu(String text, JPopupMenu popupMenu) {
    super(text);
    // A null menu disables the action until a menu is set.
    setPopupMenu(popupMenu);
    setTitle("Options");
    // The toolbar component is exempted from text focus selection.
    TextFocusSelector.addExemptComponent(getTextComponent(), getToolbarComponent());
  }

  @Override
  protected void performAction() {
    instance = this;
    PopupUtils.showPopup(getToolbarComponent(), popupMenu);
  }
  
  public void setPopupMenu(JPopupMenu popupMenu) {
    this.popupMenu = popupMenu;
    setActionEnabled(popupMenu != null);
  }

  public void setTitle(String title) {
    getDisplay().setIconAndText(Icons.getScaledMenuChooserIcon(), title); 
  }
}
