/*
 * Fluent builder for one action. bindKey and bindStroke record a default KeyStroke under the
 * action id in the registry's registeredActions map. withIcon and withIconAndText set the icon on
 * the ActionEntry, and inContexts adds the id to the registry's actionGroups sets. Each method
 * returns this so calls chain.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Sets the default key stroke, icon and groups of an action.
 * Calls can be chained in the same statement.
 */
public final class KeyBindingBuilder {

  private final StringValue actionId;
  private final ActionEntry action;
  final ActionRegistry keymap;

  KeyBindingBuilder(ActionRegistry keymap,
      StringValue actionId,
      ActionEntry action) {
    this.keymap = keymap;
    this.actionId = actionId;
    this.action = action;
  }


  /**
   * Set a default binding for an action.
   */
  public KeyBindingBuilder bindKey(int keyCode, int modifier) {
    KeyStroke stroke = KeyStroke.getKeyStroke(keyCode, modifier);
    return bindStroke(stroke);
  }


  public KeyBindingBuilder bindStroke(KeyStroke stroke) {
    int keyCode;

    Preconditions.checkNotNull(stroke);
    // A stroke already bound to any action is rejected, so each default stroke belongs to at most
    // one action.
    Preconditions.checkTrue(!keymap.registeredActions.containsValue(stroke));
    keyCode = stroke.getKeyCode();
    // The registry decides which key codes may be defaults; a refused code fails with a message
    // naming the code and the action id.
    Preconditions.checkTrueWithMessage(keymap.isAllowedKeyCode(keyCode),
        keyCode + " should not be used by default (action id: " + actionId.toString() + ")"
    );
    // On Mac, key code 155 and the strokes Meta+Comma, Meta+H and Meta+Alt+H are refused as well.
    if (PlatformInfo.isMac()) {
      Preconditions.checkTrue(keyCode != 155);
      Preconditions.checkTrue(!Comparisons.equal(stroke, KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, InputEvent.META_MASK)));
      Preconditions.checkTrue(!Comparisons.equal(stroke, KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.META_MASK)));
      Preconditions.checkTrue(!Comparisons.equal(stroke, KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.ALT_MASK | InputEvent.META_MASK)));
    }
    // The map is keyed by action id, so binding a second stroke for the same action replaces the
    // first.
    keymap.registeredActions.put(actionId, stroke);
    return this;
  }

  /**
   * Set the icon of the action.
   */
  public KeyBindingBuilder withIcon(Icon icon) {
    Preconditions.checkNotNull(icon);
    action.setIcon(icon);
    return this;
  }


  /**
   * Set the icon and text of the action.
   */
  public KeyBindingBuilder withIconAndText(Icon icon, String text) {
    Preconditions.checkNotNull(icon);
    Preconditions.checkNotNull((Object) text);
    action.setIconWithTooltip(icon, text);
    return this;
  }


  /**
   * Add the action to each of the given groups.
   */
  public KeyBindingBuilder inContexts(Object... group) {
    Set set;
    Object object;
  
    // At least one group is required, and each must be non-null. A group's set is created on first
    // use, and adding the same id twice leaves one entry.
    Preconditions.checkTrue(group.length > 0);
    for (int i = 0; i < group.length; i++) {
      object = group[i];
      Preconditions.checkNotNull(object);
      set = (Set) keymap.actionGroups.get(object);
      if (set == null) {
        set = new HashSet();
        keymap.actionGroups.put(object, set);
      }
      set.add(actionId);
    }
    return this;
  }
}
