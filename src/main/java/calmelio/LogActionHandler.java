/*
 * Turns a named list of log entries, received as a value, into LogEntry rows and launches a
 * session task that shows them under the list's name. An empty list shows an info dialog instead.
 * Each row carries the entry's path as key, its name as revision, its date both raw and formatted
 * with the file table layout's date format, its message, and a running index.
 */
package calmelio;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**Handler of actions that require information from the server. */
final class LogActionHandler implements
    ValueConsumer {

  private final Controller context;

  /** Creates a fetch server handler. */
  public LogActionHandler(Controller context) {
    context = Preconditions.checkNotNull(context);

    this.context = context;
  }

  @Override
  public void accept(Object value) {
    NamedEntryList list = (NamedEntryList) value;

    List entries = buildEntries(list);

    if (entries.isEmpty()) {
      DialogHelper.showInfoDialogQuiet(AnnotateStrings.getLabel(), AnnotateStrings
          .getEmptyMessage(), null, context.getContext());
      return;
    }
    SessionPanel.launchTask(context, entries, list.getName());
  }

  private List buildEntries(NamedEntryList list) {
    DateFormat format = context.getSession().getSettings().getUiSettings().getFileTableLayout()
        .getDateFormat();

    int oldRevision = 0;
    List entries = new ArrayList();

    for (Iterator i = list.getItems().iterator(); i.hasNext();) {
      LogEntry2 entry = (LogEntry2) i.next();
      StringKey key = new StringKey(entry.getPath());
      String revision = entry.getName();
      Date date = entry.getDate();
      String shownDate = format.format(date);
      String message = entry.getMessage();

      // The index counts up from 0 in iteration order, so the third item gets 2.
      entries.add(new LogEntry(key, revision, date, shownDate, message, oldRevision++));
    }
    return entries;
  }
}
