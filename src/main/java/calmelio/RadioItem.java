/*
 * Titled panel whose selected look follows which NamedSetPair is the active group of a shared
 * FocusTracker. create registers a new pair with the tracker, subscribes the panel, and sets its
 * initial selection from the current active group.
 */
package calmelio;

import java.util.Set;

import javax.swing.JComponent;

public class RadioItem extends TitledPanel implements NodeHandler {
  public static RadioItem create(String name,
      JComponent component1, JComponent component2, Set firstSet, Set secondSet,
      ComponentList settings, String title, FocusTracker context)
  {
    NamedSetPair state = new NamedSetPair(title, firstSet, secondSet);

    RadioItem panel = new RadioItem(name, component1, component2, settings, state, context);
    context.register(state);
    context.addListener(panel);
    // The initial state is set directly, because the listener only reacts to changes made after
    // registration.
    panel.setSelected(context.getActiveGroup() == state);

    return panel;
  }

  private final NamedSetPair state;

  private final FocusTracker holder;

  private RadioItem(String name, JComponent component1, JComponent component2, ComponentList settings, NamedSetPair nP, FocusTracker viewStateHolder) {
    super(name, component1, component2, settings);
    this.state = nP;
    this.holder = viewStateHolder;
  }

  @Override
  public void handle(NamedSetPair nj) {
    // Selection is decided by identity: only this panel's own pair counts as a match.
    setSelected(nj == state);
  }

  public boolean isSelected() {
    // Asks the tracker rather than reading the panel's display, so the answer reflects the
    // tracker's current state.
    return holder.getActiveGroup() == state;
  }

  public void select() {
    // Does not call setSelected itself. The panel's look changes only when handle is called.
    holder.focusGroup(state);
  }
}
