/*
 * Drives a status bar holding a status text, an optional selection-count label, an optional
 * refresh label and a progress component, all built by one toolbar builder. Status, detail and
 * progress values go straight to their sinks. Busy state and the current item are recorded under
 * this object's lock and then handed to a task queued on the Swing event thread. That task is
 * queued only when a refresh label exists.
 */
package calmelio;

import java.text.DateFormat;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * 状态栏：状态标签、可选的文件数量标签和刷新标签，以及进度组件。
 */
public final class ProgressIndicator implements IntCallback, MessageSink {
    /**
     * Ordered keys under which the status sink keeps its label, status and detail entries.
     */
    private static final Comparable LABEL_KEY = new OrderedInt(0);
    private static final Comparable STATUS_KEY = new OrderedInt(1);
    private static final Comparable DETAIL_KEY = new OrderedInt(2);

    /** 指定状态。 */
    private final ValueSink statusBar;

    /** 文件数量。为空时不显示数量。 */
    private final LabelSink countLabel;

    /** 指示远程重新加载信息。可为空，表示此类特性被禁用。 */
    final LabelSink refreshLabel;

    /** 进度。 */
    private final DoubleSink progressModel;

    /** 刷新标签的计时器；没有刷新标签时为空。 */
    /*package*/ final Timer refreshTimer;

    private final JComponent panel;

    private final TimedTask animator;

    final DateFormat dateFormat;

    private String currentText;

    private Labeled currentItem;

    private IconProvider3 currentDetail;

    /*package*/ String pendingTitle, pendingDetail;

    public ProgressIndicator(DoubleSink progressModel, DateFormat dateFormat) {
        this(progressModel, true, true, dateFormat);
    }

    public ProgressIndicator(DoubleSink progressModel, boolean showCount, boolean showRefresh,
            DateFormat dateFormat)
    {
        final ToolBarBuilder builder = new ToolBarBuilder();
        this.statusBar = builder.addLabel(StatusText.readyStatus());
        this.countLabel = showCount ? builder.addItemWithTip("88888 Files", "Indicates how many files or directories are selected.") : null;
        this.refreshLabel = showRefresh ? builder.addItemWithTip("REFRESHING REMOTE...", RefreshStrings.refreshRemoteTooltip()) : null;
        this.progressModel = builder.addComponent(progressModel);
        this.dateFormat = dateFormat;
        this.animator = new ToolTipUpdater(this, 50, false);
        if (this.refreshLabel != null) {
            // A 50 ms Swing timer serves the refresh label; with coalescing, ticks that back up
            // are merged into one event.
            this.refreshTimer = new Timer(50, new ReloadListener(this));
            this.refreshTimer.setCoalesce(true);
            this.refreshLabel.getComponent().setToolTipText("Shows the project's state.");
        } else
            this.refreshTimer = null;

        this.panel = builder.getComponent();
    }

    @Override
    public void setMessage(String s) {
        statusBar.storeValue(STATUS_KEY, s);
    }

    @Override
    public void accept(double v) {
        progressModel.accept(v);
    }

    @Override
    public void onProgress(int count) {
        // Without a count label the count is ignored. Zero shows "Directory", one shows "1 File",
        // and 3 shows "3 Files".
        if (countLabel == null)
            return;
        if (count == 0)
            countLabel.setSubtitle("Directory");
        else if (count == 1)
            countLabel.setSubtitle("1 File");
        else
            countLabel.setSubtitle(count + " Files");
    }

    @Override
    public void accept(String s) {
        // Must run on the event dispatch thread. The text is stored as the default value under
        // DETAIL_KEY.
        EdtUtils.assertEdt();
        statusBar.storeDefault(DETAIL_KEY, s);
    }

    public void setBusy(boolean busy) {
        Labeled item;
        IconProvider3 detail;
        String text;
        synchronized (this) {
            // busyCount nests: each setBusy(true) adds one and each setBusy(false) subtracts one,
            // so two starts and one stop leave it at 1. A start clears the pending title and a
            // stop clears the pending detail.
            busyCount += busy ? 1 : -1;
            if (busy && busyCount > 0)
                pendingTitle = null;
            Preconditions.checkTrue(busyCount >= -1 && busyCount <= Integer.MAX_VALUE);
            // Item, detail and text are copied while the lock is held, so the queued refresh gets
            // a set of values that belong together.
            item = currentItem;
            detail = currentDetail;
            text = currentText;
            if (!busy)
                pendingDetail = null;
        }
        updateLater(busyCount, item, detail, text);
    }

    /**
     * Returns the status bar component.
     */
    public JComponent getComponent() {
        return panel;
    }

    /**
     * Installs the status bar into the specified frame.
     */
    public void installInto(JFrame frame) {
        MenuChangeListener.install(frame, this);
    }

    public void setItem(Labeled item, String text) {
        setItemDetails(item, null, text);
    }

    public void setItemDetails(Labeled item, IconProvider3 detail, String text) {
        int count;
        synchronized (this) {
            // A call with the same item and equal text is dropped even if its detail differs, and
            // no refresh is queued for it.
            if (currentItem == item && Comparisons.equal(currentText, text))
                return;
            currentItem = item;
            currentDetail = detail;
            currentText = text;
            count = busyCount;
        }
        updateLater(count, item, detail, text);
    }

    private void updateLater(int count, Labeled item, IconProvider3 detail, String text) {
        // Without a refresh label, nothing is queued at all.
        if (refreshLabel == null)
            return;

        final Runnable refresh = new RefreshTask8(this, count, item, detail, text);
        // invokeLater runs the task on the Swing event thread with the values the caller captured.
        SwingUtilities.invokeLater(refresh);
    }

    /**
     * Number of outstanding busy starts. setBusy and setItemDetails access it inside this object's
     * lock.
     */
    private int busyCount;
}
