/*
 * Color preference backed by a ColorButton, which is returned as the toolbar component while there
 * is no main component. It starts black, turns a null color into black, and passes enablement on
 * to the button, while isEnabled itself always reports true.
 */
package calmelio;

import java.awt.Color;

import javax.swing.JComponent;

public class ColorProperty extends EnableableComponent {

  final ColorButton view;

  public ColorProperty(String _name) {
    view = new ColorPreferenceItem(this, _name);
    setColor(Color.black);
  }

  @Override
  public JComponent getComponent() {
    return null;
  }

  @Override
  public JComponent getToolbar() {
    return view;
  }

  @Override
  protected void onEnabledChanged() {
    view.setEnabled(isEnabled2());
  }

  public void attachTo(Binding binding) {
    binding.bind(view);
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  public Color getColor() {
    return view.getColor();
  }

  public void setColor(Color c) {
    if (c == null) {
      c = Color.black;
    }
    view.setColor(c);
  }
}
