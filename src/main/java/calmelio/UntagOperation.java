/*
 * PatternDispatcher set up with the ": Untagging " pattern; each name it dispatches becomes a
 * removing-tag message on the handler.
 */
package calmelio;

final class UntagOperation extends PatternDispatcher
{
  public UntagOperation(final MessageSink delegate, final DoubleHandler localFile)
  {
    super(delegate, localFile, ": Untagging ");
  }

  @Override
  protected void dispatch(final String name, final DoubleHandler localFile)
  {
    // The message text comes from TagStrings for the dispatched name.
    localFile.setMessage(TagStrings.getRemovingTagMessage(name));
  }
}
