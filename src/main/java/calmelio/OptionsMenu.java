/*
 * Toggle button that shows a popup menu. It is active only while a non-null menu is set. When
 * onDetach runs, the control stores itself in the static instance field and opens the menu under
 * its button.
 */
package calmelio;

import javax.swing.JPopupMenu;

public final class OptionsMenu extends ToggleControl
{
  /* ----- state ----- */

  static OptionsMenu instance;
  private JPopupMenu popupMenu;

  /* ----- constructor ----- */

  public OptionsMenu( Editor3 editor, boolean active )
  {
    this( editor, active, MessageText.appendEllipsis( "Options" ) );
  }

  public OptionsMenu( Editor3 editor, boolean active, String name )
  {
    super( editor, active );

    // The control starts with no menu and is therefore inactive until setPopupMenu gets a non-null
    // menu.
    setPopupMenu( (JPopupMenu) null );

    getAdapter().setIconAndText( Icons.getScaledMenuChooserIcon(), name );
  }

  /* ----- ToggleControl ----- */

  @Override
  protected void onDetach()
  {
    // instance is overwritten on each showing, so it refers to the control that last opened its
    // menu.
    instance = this;
    PopupUtils.showPopup( getButton(), popupMenu );
  }

  /* ----- tools ----- */

  public void setPopupMenu( JPopupMenu menu )
  {
    popupMenu = menu;
    setActive( popupMenu != null );
  }
}
