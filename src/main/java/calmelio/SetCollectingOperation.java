/*
 * A CommandHandler that exposes a HashSet which evaluate empties before each run. Each evaluate
 * attaches a TagLineParser built on this handler to the registry, then runs the filter with an
 * ExecCommandHandler and this handler's policy. It detaches the parser in a finally block, even
 * when matching throws. getCollected returns the live set, not a copy.
 */
package calmelio;

import java.util.HashSet;
import java.util.Set;

public final class SetCollectingOperation extends CommandHandler {

  final Set collected;


  public SetCollectingOperation() {
    this.collected = new HashSet();
    this.getRegistry().setFourth(true);
  }

  @Override
  public boolean evaluate(final EntryFilter filter, final ViewCallbacks conLine,
                          final ListenerRegistry3 registry,
                          final ProjectContext3 environment,
                          final ProgressCallback callback)
    throws CvsException {
    this.collected.clear();
    final RegistryListener listener = new TagLineParser(this);
    listener.onAdded(registry);

    try {
      return filter.matches(new ExecCommandHandler(this), NullVisitor.getInstance(),
                                environment, this.getPolicy());
    } finally {
      listener.onRemoved(registry);
    }
  }


  @Override
  public String describe() {
    return null;
  }

  public Set getCollected() {
    return this.collected;
  }

  /**
   * Returns null for null, empty or all-whitespace text, and the trimmed text otherwise; for
   * example, " v1 " gives "v1".
   */
  static String trimToNull(final String text) {
    if (text == null)return null;
    final String trimmed = text.trim();

    if (trimmed.length() == 0) {
      return null;
    } else {
      return trimmed;
    }
  }


}
