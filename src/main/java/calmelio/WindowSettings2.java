/*
 * Persists the bounds of the annotate, change-report, compare, conflict, repository-file, log,
 * main and transactions windows as WindowBounds, plus help-window settings as WindowSettings. Each
 * getter creates a default object on first use, so callers never get null. handleRequest writes
 * all ten through those getters under fixed keys; handleResponse reads the same keys back with a
 * null default, and a null result leaves its field empty until the next getter call creates a
 * fresh default.
 */
package calmelio;

public final class WindowSettings2 implements Persistable {
   private WindowBounds annotateWindow;
   private WindowBounds changeReportWindow;
   private WindowBounds compareWindow;
   private WindowBounds conflictWindow;
   private WindowBounds compareRepositoryFilesWindow;
   private WindowBounds listRepositoryFilesWindow;
   private WindowBounds logWindow;
   private WindowBounds mainWindow;
   private WindowBounds transactionsWindow;
   private WindowSettings helpWindow;

   /**
    * Creates default bounds on the first call and returns the same object afterwards, so changes
    * made to it are what handleRequest later saves; each getter below follows this pattern.
    */
   public WindowBounds getAnnotateWindow() {
      if (annotateWindow == null) {
         annotateWindow = new WindowBounds();
      }

      return annotateWindow;
   }

   public WindowBounds getChangeReportWindow() {
      if (changeReportWindow == null) {
         changeReportWindow = new WindowBounds();
      }

      return changeReportWindow;
   }

   public WindowBounds getCompareWindow() {
      if (compareWindow == null) {
         compareWindow = new WindowBounds();
      }

      return compareWindow;
   }

   public WindowBounds getConflictWindow() {
      if (conflictWindow == null) {
         conflictWindow = new WindowBounds();
      }

      return conflictWindow;
   }

   public WindowBounds getListRepositoryFilesWindow() {
      if (listRepositoryFilesWindow == null) {
         listRepositoryFilesWindow = new WindowBounds();
      }

      return listRepositoryFilesWindow;
   }

   public WindowBounds getCompareRepositoryFilesWindow() {
      if (compareRepositoryFilesWindow == null) {
         compareRepositoryFilesWindow = new WindowBounds();
      }

      return compareRepositoryFilesWindow;
   }

   public WindowBounds getLogWindow() {
      if (logWindow == null) {
         logWindow = new WindowBounds();
      }

      return logWindow;
   }

   public WindowBounds getMainWindow() {
      if (mainWindow == null) {
         mainWindow = new WindowBounds();
      }

      return mainWindow;
   }

   public WindowBounds getTransactionsWindow() {
      if (transactionsWindow == null) {
         transactionsWindow = new WindowBounds();
      }

      return transactionsWindow;
   }

   /**
    * Unlike the other getters this one returns WindowSettings, and it is saved and read back under
    * "helpWindow" with that type.
    */
   public WindowSettings getHelpWindow() {
      if (helpWindow == null) {
         helpWindow = new WindowSettings();
      }

      return helpWindow;
   }

   public void handleRequest(SettingsWriter request) throws PreferenceException {
      // Writing through the getters rather than the fields means a window that was never opened is
      // still saved with default bounds.
      request.putObject("annotateWindow", this.getAnnotateWindow());
      request.putObject("changeReportWindow", this.getChangeReportWindow());
      request.putObject("compareWindow", this.getCompareWindow());
      request.putObject("conflictWindow", this.getConflictWindow());
      request.putObject("compareRepositoryFilesWindow", this.getCompareRepositoryFilesWindow());
      request.putObject("helpWindow", this.getHelpWindow());
      request.putObject("listRepositoryFilesWindow", this.getListRepositoryFilesWindow());
      request.putObject("logWindow", this.getLogWindow());
      request.putObject("mainWindow", this.getMainWindow());
      request.putObject("transactionsWindow", this.getTransactionsWindow());
   }

   public void handleResponse(PreferenceAccess response) throws PreferenceException {
      // Each cast requires the object stored under that key to have the matching type:
      // WindowSettings for helpWindow, WindowBounds for the rest. A null read clears the field,
      // and the getter later replaces it with a default.
      annotateWindow = (WindowBounds)response.getSerializable("annotateWindow", (Persistable)null);
      changeReportWindow = (WindowBounds)response.getSerializable("changeReportWindow", (Persistable)null);
      compareWindow = (WindowBounds)response.getSerializable("compareWindow", (Persistable)null);
      conflictWindow = (WindowBounds)response.getSerializable("conflictWindow", (Persistable)null);
      compareRepositoryFilesWindow = (WindowBounds)response.getSerializable("compareRepositoryFilesWindow", (Persistable)null);
      helpWindow = (WindowSettings)response.getSerializable("helpWindow", (Persistable)null);
      listRepositoryFilesWindow = (WindowBounds)response.getSerializable("listRepositoryFilesWindow", (Persistable)null);
      logWindow = (WindowBounds)response.getSerializable("logWindow", (Persistable)null);
      mainWindow = (WindowBounds)response.getSerializable("mainWindow", (Persistable)null);
      transactionsWindow = (WindowBounds)response.getSerializable("transactionsWindow", (Persistable)null);
   }
}
