/*
 * Returns the same TextWriter, fixed at construction, from every get call.
 */
package calmelio;

public class ValueHolder2 implements Provider {
  private final TextWriter value;

  public ValueHolder2(TextWriter value) {
    super();
    this.value = value;
  }

  @Override
  public TextWriter get() {
    return this.value;
  }
}
