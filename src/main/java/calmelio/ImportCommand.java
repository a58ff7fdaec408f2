package calmelio;

import java.io.IOException;

/**
 * Command that writes an import of the module at the project root.
 */
public final class ImportCommand extends CommandHandler {
  final String module;
  /**
   * The import wizard's options; null for "create module", which imports the empty folder and makes
   * it the module's working copy.
   */
  final ImportOptions options;

  public ImportCommand(String module) {
    this(module, null);
  }

  /**
   * Imports the folder's files into the module the options name, as the import wizard set them up.
   */
  public ImportCommand(ImportOptions options) {
    this(options.getLabel(), options);
  }

  private ImportCommand(String module, ImportOptions options) {
    Checks.notNull((Object) module);
    this.module = module;
    this.options = options;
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
      // An import of files leaves the folder as it is, like cvs import does.
      if (options == null) {
        writeImport(context, module);
      }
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
