/*
 * Argument-kind command that writes the marker "--" and then the task's source entry to the
 * output.
 */
package calmelio;

import java.io.IOException;

class ContentWriter2 implements FileCommand
{
  ContentWriter2(ReleaseExportTask task)
  {
    entry = task;
  }

  @Override
  public TextLine2 getCommandKind()
  {
    return CommandKinds.ARGUMENT;
  }

  @Override
  public void execute(XzHandler out, ProjectContext3 project)
    throws IOException
  {
    // The marker is written first, so the entry follows it directly in the output.
    CommandWriter.writeString("--", out);
    CommandWriter.writeEntry(entry.source, out);
  }

  final ReleaseExportTask entry;
}
