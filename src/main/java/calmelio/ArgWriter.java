package calmelio;

import java.io.IOException;

/**
 * A file command that writes the given option and the project's files.
 * 
 */
final class ArgWriter implements FileCommand {

  private final String globalOpt;

  /**
   * Creates a new writer that writes the given global options.
   * 
   * @param globalOpt the global options
   */
  public ArgWriter(String globalOpt) {
    this.globalOpt = globalOpt;
  }

  @Override
  public TextLine2 getCommandKind() {
    // Each call returns a new ExpandModulesCommand.
    return new ExpandModulesCommand();
  }

  @Override
  public void execute(XzHandler out, ProjectContext3 project) throws IOException {
    // The global option is written before the project's files.
    CommandWriter.writeString(globalOpt, out);
    CommandWriter.writeFileName(project.getFiles(), out);
  }
}
