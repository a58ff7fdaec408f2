package calmelio;

/**
 * Turns the command's "Untagging" output lines into per-file progress messages.
 */
final class UntagOperation extends CommandOutputListener
{
  public UntagOperation(final MessageSink delegate, final ProgressDisplay localFile)
  {
    super(delegate, localFile, ": Untagging ");
  }

  @Override
  protected void onEntry(final String name, final ProgressDisplay localFile)
  {
    localFile.showMessage(TagStrings.getRemovingTagMessage(name));
  }
}
