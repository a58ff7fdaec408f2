/*
 * An output sink that sends both normal and error messages to the same message sink. The target
 * therefore cannot tell the two kinds apart.
 */
package calmelio;

public class ForwardingWriter extends AbstractOutputSink
{

  private final MessageSink target;

  public ForwardingWriter( final MessageSink target )
  {
    Preconditions.checkNotNull( target );
    this.target = target;
  }

  @Override
  protected void handleOutput( final String message )
  {
    target.accept( message );
  }

  @Override
  protected void handleError( final String message )
  {
    target.accept( message );
  }

}
