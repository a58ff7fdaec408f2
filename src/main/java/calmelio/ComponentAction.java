/*
 * An abstract action that wraps another action for a text component. Its enabled state is set
 * once, at construction, from isEnabledFor. The second constructor looks up the delegate by key in
 * the component's ActionMap.
 */
package calmelio;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

abstract class ComponentAction extends DelegatingAction {

 protected abstract boolean isEnabledFor(JTextComponent component);

 public ComponentAction(String text, JTextComponent component, Action delegate) {
  super(text, component, delegate);
  // Enabled state is evaluated only here, when the action is built.
  setEnabled(isEnabledFor(component));
 }

 public ComponentAction(String text, JTextComponent component, String delegate) {
  this(text, component, component.getActionMap().get(delegate));
 }

}
