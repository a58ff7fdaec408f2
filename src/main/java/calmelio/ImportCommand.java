package calmelio;

import java.io.IOException;

/**
 * Command that writes an import of the module at the project root.
 */
public final class ImportCommand extends CommandHandler {
  final String module;

  public ImportCommand(String module) {
    Checks.notNull((Object) module);
    this.module = module;
  }

  @Override
  public boolean evaluate(EntryFilter filter, ViewCallbacks callbacks, ListenerRegistry3 listeners,
                          ProjectContext3 context, ProgressCallback progress) throws CvsException {
    // Returns false without writing when the filter rejects the module creator.
    if (!filter.matches(new ModuleCreator(this),
        NullVisitor.getInstance(), context, getPolicy())) {
      return false;
    }
    try {
      writeImport(context, module);
      return true;
    } catch (IOException ex) {
      // I/O failures are rethrown as CVS command failures.
      throw new IoWrapperException(ex);
    }
  }

  @Override
  public String describe() {
    return "import " + module;
  }

  private static void writeImport(ProjectContext3 context, String moduleName) throws IOException {
    context.getProjectView().onDetail(Path.ROOT, moduleName, context.getConfig());
  }
}
