/*
 * Wraps one applyLoaded call with its frame and message so it can be run later as a Runnable.
 */
package calmelio;

class ReportResultTask implements Runnable {
  final MainFrame2 result;
  final String message;
  final SettingsLoader reporter;

  ReportResultTask(SettingsLoader reporter, MainFrame2 result, String message) {
    this.reporter = reporter;
    this.result = result;
    this.message = message;
  }

  @Override
  public void run() {
    this.reporter.applyLoaded(this.result, this.message);
  }
}
