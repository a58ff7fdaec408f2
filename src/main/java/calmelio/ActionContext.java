/*
 * Collects text messages into an output pane. accept buffers each message with a trailing newline
 * and schedules a flush. flushBuffer later moves the buffered text into a read-only monospaced
 * text area on the event dispatch thread, keeps at most the configured number of lines and places
 * the caret according to autoScroll. A popup menu and the output tab's toolbar offer clearing,
 * copying and the auto-scroll toggle.
 */
package calmelio;

import java.awt.Dimension;
import java.util.Collections;

import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public final class ActionContext implements MessageSink {
    /**
     * Text waiting to be shown; its own monitor guards every read and write of it.
     */
    private final StringBuilder buffer = new StringBuilder();

    final JTextArea textArea;
    private final TimedTask flushScheduler;
    private final TimedAction2 clearAction;
    private final ProjectSettings options;
    /**
     * createScrollLockAction reads this for the toggle's starting state, and flushBuffer reads it
     * to decide where the caret goes.
     */
    boolean autoScroll = true;

    public ActionContext(ProjectSettings settings) {
        this.options = Preconditions.checkNotNull(settings);

        textArea = new JTextArea();
        textArea.setFont(SwingUtils.monospacedFont());
        textArea.setFocusable(true);
        textArea.setEditable(false);

        flushScheduler = new OwnerTask(this, 100, false);
        clearAction = new ClearingPanel(this);

        createPopupMenu();
        // The area stays disabled until flushBuffer first adds text and enables it.
        setTextEnabled(false);
    }

    @Override
    public void accept(String message) {
        synchronized (buffer) {
            buffer.append(message);
            buffer.append('\n');
        }

        flushScheduler.schedule();
    }

    public void setTextEnabled(boolean z) {
        textArea.setEnabled(z);
    }

    public void clear() {
        synchronized (buffer) {
            textArea.setText(null);
        }
    }

    public RadioItem createTab(ComponentList settings, FocusTracker focusTracker) {
        ToolBarHelper kw = ToolBarHelper.create("output", false);
        kw.addAction(clearAction);

        FocuslessScrollPane vk = new FocuslessScrollPane(textArea);
        SwingUtils.setFixedSize(vk, new Dimension(100, 100));

        return RadioItem.create("Output", kw.getToolBar(), vk, Collections.singleton(textArea), Collections
                .emptySet(), settings, "output", focusTracker);
    }

    private void createPopupMenu() {
        JPopupMenu menu = new JPopupMenu();
        menu.add(ButtonFactory.createMenuItem(clearAction));
        menu.add(ButtonFactory.createMenuItem(createCopyAction()));
        menu.addSeparator();
        menu.add(ButtonFactory.createMenuItem(createScrollLockAction()));
        textArea.addMouseListener(new PopupMenuTrigger(this, menu));
    }

    private TimedAction2 createCopyAction() {
        TimedAction2 aiz1 = new CopyAction(this);
        aiz1.setName(PaneLabels.getCopyLabel());
        aiz1.setDescription(PaneLabels.getCopyTooltip());
        return aiz1;
    }

    private TimedAction2 createScrollLockAction() {
        TimedAction2 aiz1 = new RefreshAction2(this);
        aiz1.setName(PaneLabels.getAutoscrollLabel());
        aiz1.setDescription(PaneLabels.getAutoscrollTooltip());
        aiz1.setSelectable(true);
        // The menu item starts checked to match autoScroll.
        aiz1.setChecked(autoScroll);
        return aiz1;
    }

    final void flushBuffer() {
        // Must run on the event dispatch thread because it edits the text area's document.
        EdtUtils.assertEdt();

        String s;
        synchronized (buffer) {
            s = StringUtil.drainToString(buffer);
        }

        // The caret is read before the insert so it can be restored when autoScroll is off.
        final int caretPosition = textArea.getCaretPosition();
        final Document document = textArea.getDocument();

        try {
            document.insertString(document.getLength(), s, null);
            int maxOutputLines = options.getMaxOutputLines();
            int lineCnt = textArea.getLineCount();

            if (lineCnt > maxOutputLines) {
                document.remove(0, textArea.getLineStartOffset(lineCnt - maxOutputLines));
            }
        } catch (BadLocationException e) {
            Preconditions.handleException(e);
        }

        // With autoScroll the caret goes to the end, which scrolls the view; otherwise the old
        // offset is kept, clamped to the shortened document.
        textArea.setCaretPosition(autoScroll ? document.getLength() : Math.min(caretPosition, document.getLength()));
        textArea.setEnabled(true);
    }
}
