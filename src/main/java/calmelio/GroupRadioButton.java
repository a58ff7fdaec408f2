package calmelio;

import javax.swing.ButtonGroup;

/**
 *  Radio option in a ButtonGroup that stays disabled; later setEnabled calls are ignored.
 */
class GroupRadioButton extends RadioOption {

  /**
   *  Passes the prefixed text and the group to the superclass.
   */
  public GroupRadioButton(final String text, final ButtonGroup group)
  {
    super(ComponentFactory2.proPrefix(text), group);
    // Calls the superclass directly because the override below ignores every later call.
    super.setEnabled(false);
  }


  /**
   *  Overridden to do nothing.
   */
  @Override
  public void setEnabled(final boolean chosen)
  {
  }
}
