/*
 * Runnable that copies the owner's progress value and message into its progress bar and label. A
 * NaN progress switches the bar to indeterminate and leaves the message untouched.
 */
package calmelio;

class ProgressUpdateTask implements Runnable {
  final ProgressTarget owner;

  ProgressUpdateTask(ProgressTarget pW) {
    this.owner = pW;
  }

  @Override
  public void run() {
    if (Double.isNaN(owner.progress)) {
      owner.progressBar.setIndeterminate(true);
      return;
    }
    owner.progressBar.setIndeterminate(false);
    // Progress is clamped to 0..1 and truncated to a percentage: 0.999 gives 99, 1.7 gives 100,
    // and -0.2 gives 0.
    int percent = (int) (RangeUtils.clampDouble(0.0D, owner.progress, 1.0D) * 100.0D);
    // The bar value and the label text are set while holding the owner's monitor.
    synchronized (owner) {
      owner.progressBar.setValue(percent);
      owner.messageLabel.setText(owner.message);
    }
  }
}
