package calmelio;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Shows the help pages in the HTML pane of the help window and keeps the back and forward
 * history. Links clicked in a page open here too.
 */
public final class HelpNavigator implements HyperlinkListener {
  private final JEditorPane pane;
  private final HistoryViewer viewer;
  private final SelectionHandler5 errorSink;
  private final List history = new ArrayList();
  /**
   * Index of the page shown in history; -1 while the history is empty.
   */
  private int position = -1;
  private final HistoryStepAction backAction;
  private final HistoryStepAction forwardAction;

  public HelpNavigator(JEditorPane pane, HistoryViewer viewer, SelectionHandler5 errorSink) {
    this.pane = Preconditions.checkNotNull(pane);
    this.viewer = Preconditions.checkNotNull(viewer);
    this.errorSink = Preconditions.checkNotNull(errorSink);
    backAction = new HistoryStepAction(this, MessageText.getPreviousLabel(), -1);
    forwardAction = new HistoryStepAction(this, MessageText.getForwardLabel(), 1);
    pane.addHyperlinkListener(this);
    updateActions();
  }

  public TimedAction2 getBackAction() {
    return backAction;
  }

  public TimedAction2 getForwardAction() {
    return forwardAction;
  }

  /**
   * Shows the page and adds it to the history; the pages after the current one are dropped. The
   * page already shown, or a null URL, changes nothing.
   */
  public void open(URL url) {
    // Opening the page already shown adds no duplicate, so Back never lands on the same page.
    if (url == null || (position >= 0 && url.equals(history.get(position)))) {
      return;
    }
    // Opening a page after going back drops the pages ahead: with A, B, C at position 0, opening D
    // leaves A, D.
    while (history.size() > position + 1) {
      history.remove(history.size() - 1);
    }
    history.add(url);
    position++;
    show(url);
  }

  /**
   * Moves through the history: -1 goes back one page, 1 forward.
   */
  void step(int delta) {
    int target = position + delta;
    // Steps past either end are ignored.
    if (target < 0 || target >= history.size()) {
      return;
    }
    position = target;
    show((URL) history.get(position));
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      open(e.getURL());
    }
  }

  private void show(URL url) {
    // A page that fails to load stays in the history and stays current; only a warning is shown.
    try {
      pane.setPage(url);
    } catch (IOException ex) {
      DialogHelper.showWarningDialog("CalmeLio Help", "Could not open '" + url + "'.", null, errorSink);
    }
    // Keeps the contents tree on the page shown.
    viewer.showUrl(url);
    updateActions();
  }

  private void updateActions() {
    // Back needs a page before the current one, forward a page after it.
    backAction.setEnabled(position > 0);
    forwardAction.setEnabled(position < history.size() - 1);
  }
}
