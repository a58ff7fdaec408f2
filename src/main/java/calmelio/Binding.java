/*
 * Gives buttons and labels distinct mnemonic keys. Items that already carry a key reserve it, and
 * the rest wait until apply. apply sorts each item's candidate tokens by how often each token name
 * occurs, then repeatedly hands each item the first free allowed character. Finally it passes the
 * taken keys on to the child bindings and assigns theirs. A top-level binding applies after every
 * add; other roots need an explicit apply, and children are applied only through their parent.
 */
package calmelio;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

public final class Binding {

  //
  // Public
  //

  public static Binding create()
  {
    // Neither top-level nor nested, so the caller must call apply once all items have been added.
    return new Binding(false, false);
  }


  /**
   *  Creates a Binding where apply is always called immediately after
   *  addButton or addLabel.
   */
  public static Binding createTopLevel()
  {
    return new Binding(true, false);
  }


  /**
   * Each of these returns a new plain binding, the same as create.
   */
  public static Binding getInstance() { return create(); }
  public static Binding createDefault() { return create(); }
  public static Binding defaultBinding() { return create(); }
  public static Binding defaultState() { return create(); }
  public static Binding createGrouped() { return create(); }
  public static Binding current() { return create(); }
  public static Binding empty() { return create(); }


  public AbstractButton add(final AbstractButton button) { return addButton(button); }
  public AbstractButton bind(final AbstractButton button) { return addButton(button); }
  public AbstractButton register(final AbstractButton button) { return addButton(button); }
  public AbstractButton addComponent(final AbstractButton button) { return addButton(button); }
  public AbstractButton addTarget(final AbstractButton button) { return addButton(button); }
  public void add(final JLabel label) { addLabel(label); }
  public void bind(final JLabel label) { addLabel(label); }


  public AbstractButton addButton(final AbstractButton button)
  {
    Preconditions.checkNotNull(button);

    addItem(ButtonMnemonic.create(button));
    return button;
  }


  public void addLabel(final JLabel label)
  {
    Preconditions.checkNotNull(label);

    addItem(LabelMnemonicAdapter.create(label));
  }


  public Binding getChild() { return createChild(); }
  public Binding getState() { return createChild(); }


  public Binding createChild()
  {
    // A top-level binding may not have children.
    Preconditions.checkTrue(!autoApply);

    // The child is nested, so calling apply on it throws; its keys are assigned after the
    // parent's.
    final Binding child = new Binding(false, true);
    children.add(child);
    return child;
  }


  /**
   *  Assigns keys to the pending items and then to the children. Does nothing on Mac.
   */
  public void apply()
  {
    if (nested)
      throw new UnknownTokenException("will be invoked by the parent");
    if (PlatformInfo.isMac())
      return;
    assignKeys();
  }


  public void commit() { apply(); }
  public void finish() { apply(); }
  public void build() { apply(); }
  public void complete() { apply(); }
  public void update() { apply(); }
  public void load() { apply(); }
  public void refresh() { apply(); }
  public void reset() { apply(); }
  public void release() { apply(); }


  private void assignKeys()
  {
    prepare();

    int size;
    int lastSize = pendingItems.size();
    // Passes repeat until one of them takes no item off the pending list; items that find no key
    // stay pending and are retried by a later apply.
    do {
      size = lastSize;

      // Try to fix as many unset mnemonics as possible.
      for (final Iterator iterator = pendingItems.iterator(); iterator.hasNext();) {
        final Tokenizer item = (Tokenizer)iterator.next();
        final Character key = findKey(item, usedKeys);
        if (key != null) {
          usedKeys.add(key);
          iterator.remove();
        }
      }

      lastSize = pendingItems.size();
    } while (size != lastSize);

    for (Iterator iterator = children.iterator(); iterator.hasNext();) {
      final Binding child = (Binding)iterator.next();
      // A child starts with all of the parent's keys but not its siblings' keys, so two children
      // can get the same key.
      child.usedKeys.addAll(usedKeys);
      child.assignKeys();
    }
  }


  //
  // Non-public
  //

  private final boolean autoApply;
  private final boolean nested;
  private final Set usedKeys = new HashSet();
  private final List pendingItems = new ArrayList();
  private final List children = new ArrayList(2);


  private Binding(final boolean autoApply, final boolean nested)
  {
    this.autoApply = autoApply;
    this.nested = nested;
  }


  private void addItem(final Tokenizer item)
  {
    if (item == null)
      return;

    // A positive count is the key the item already has, and it is reserved as a character; zero or
    // less puts the item in the queue.
    final int key = item.getCount();
    if (key > 0)
      usedKeys.add(new Character((char)key));
    else
      pendingItems.add(item);

    // Applying after each add gives out keys in the order the items are added.
    if (autoApply)
      apply();
  }


  private void prepare()
  {
    final Map counts = countOccurrences();
    final MappedComparator comparator = new MappedComparator(this, counts);
    for (Iterator iterator = pendingItems.iterator(); iterator.hasNext();) {
      final Tokenizer item = (Tokenizer)iterator.next();
      item.sort(comparator);
    }
  }


  private Map countOccurrences()
  {
    // Counts each token name over all pending items; if two items each have a token with the same
    // name, that name counts 2.
    final Map counts = StrategyHashMap.newEqualityMap();

    for (Iterator iterator = pendingItems.iterator(); iterator.hasNext();) {
      final Tokenizer item = (Tokenizer)iterator.next();
      final List tokens = item.getTokens();
      for (Iterator iterator2 = tokens.iterator(); iterator2.hasNext();) {
        final SymbolKey token = (SymbolKey)iterator2.next();
        final String key = token.getName();
        final Counter2 count = (Counter2)counts.get(key);
        if (count != null)
          count.increment();
        else
          counts.put(key, new Counter2(1));
      }
    }

    return counts;
  }


  private Character findKey(final Tokenizer item, final Set usedKeys)
  {
    final List tokens = new ArrayList(item.getTokens());
    // Scans column by column: position 0 of every token in order, then position 1, and so on. A
    // token shorter than the position is dropped, and the loop ends when no tokens are left.
    for (int pos = 0; tokens.size() > 0; pos++) {
      for (Iterator iterator = tokens.iterator(); iterator.hasNext();) {
        final SymbolKey token = (SymbolKey)iterator.next();
        final String name = token.getName();
        if (pos >= name.length()) {
          iterator.remove();
          continue;
        }

        final char key = name.charAt(pos);
        // A character outside the allowed set ends this column, so later tokens are not tried at
        // this position.
        if (!isAllowedChar(key))
          break;

        final Character character = new Character(key);
        if (!usedKeys.contains(character)) {
          // The item is told which character was chosen and its offset, which is the token's
          // position plus pos. For example, with tokens SAVE and SEND and S already taken, A is
          // chosen at the token's position plus 1.
          item.handleSeparator(key, token.getPosition() + pos);
          return character;
        }
      }
    }
    return null;
  }


  private static boolean isAllowedChar(final char key)
  {
    // Only digits, ASCII capitals and the three umlaut capitals qualify; lowercase letters never
    // do.
    if (key >= '0' && key <= '9')
      return true;
    if (key >= 'A' && key <= 'Z')
      return true;
    return key == 'Ä' || key == 'Ö' || key == 'Ü';
  }
}
