/*
 * Forwards each line the reader emits to the registry with a newline appended, treating error and
 * normal lines alike.
 */
package calmelio;

public class LineEmitter extends LineReader3 {

  private final HandlerRegistry2 out;

  public LineEmitter(HandlerRegistry2 out) {
    super();
    this.out = out;
  }

  @Override
  protected void emitLine(StringBuffer line, boolean isError) {
    this.out.addEntry(line + "\n");
  }
}
