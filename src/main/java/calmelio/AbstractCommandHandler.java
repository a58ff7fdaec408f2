/*
 * Base class whose callbacks do nothing unless overridden. attach keeps the formatter as the
 * handle only while formatter.apply runs with this handler, and clears it in finally even if apply
 * throws.
 */
package calmelio;

public abstract class AbstractCommandHandler {
  private ItemFormatter handle;

  protected AbstractCommandHandler() {
  }

  ItemFormatter getHandle() {
    return handle;
  }

  protected void onFinish() {
  }

  protected void onEvent(StringValue value) {
  }

  protected void onUpdate(MenuDefinition menu) {
  }

  protected void onMessage(String message) {
  }

  void attach(ItemFormatter formatter) {
    this.handle = formatter;
    try {
      formatter.apply(this);
    } finally {
      this.handle = null;
    }
  }
}
