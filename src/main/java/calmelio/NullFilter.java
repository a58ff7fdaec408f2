/*
 * Supplies one shared ExecutionContext that returns streams unwrapped, hands out
 * NullOutputStream.INSTANCE for both output and error output, and does nothing on execute.
 */
package calmelio;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A filter that returns the passed streams without any wrapping.
 */
public final class NullFilter implements ExecutionContext {

  private static final ExecutionContext INSTANCE = new NullFilter();

  public static ExecutionContext getInstance() {
    return INSTANCE;
  }

  /**
   * The private constructor leaves the instance behind getInstance as the only one.
   */
  private NullFilter() {}

  @Override
  public InputStream wrapInput(InputStream in) {
    return in;
  }

  @Override
  public OutputStream wrapOutput(OutputStream out) {
    return out;
  }

  @Override
  public OutputStream openOutput() {
    return NullOutputStream.INSTANCE;
  }

  @Override
  public OutputStream openErrorOutput() {
    return NullOutputStream.INSTANCE;
  }

  @Override
  public void execute() {
  }

}
