package calmelio;

/**
 * File result listener that opens each reported file for viewing. The constructor reads the
 * repository root's format and name and the application timer once, and onResult passes them with
 * the owner's global settings and context to FileDumper.viewFile.
 */
class ResultHandler4 implements FileResultListener {

   private final StreamReaderFactory sourceFile;
   private final String key;
   private final Executor settings;
   final RevisionLogTask owner;

   public ResultHandler4(RevisionLogTask owner, CvsTarget target) {
      this.owner = owner;
      ProjectContext projectContext = target.getContext();
      ContextProvider request = projectContext.getViewContext().getRepository().getRoot();
      this.sourceFile = request.getFormat();
      this.key = request.getName();
      this.settings = projectContext.getApplication().getTimer();
   }

   /**
    * Uses the owner's editor list from its global settings for each file.
    */
   public void onResult(FileNode node) {
      FileDumper.viewFile(this.owner.globalSettings.getEditorList(), node.getFile(), this.sourceFile, this.key, this.owner.globalSettings, this.settings, this.owner.context);
   }
}
