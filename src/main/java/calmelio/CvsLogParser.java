/*
 * Parses CVS log output one line at a time into RepositoryFile records holding LogEntry3
 * revisions, and hands each finished record to the listener. State lives in fields between calls:
 * currentRevision is the record being built, currentFile is the revision whose header has been
 * read, and logEntry buffers message lines. inTags and inBranches mark runs of tabbed lines after
 * the symbolic-names and locks headers, and expectingMessage marks the description. selectItem
 * with its flag set calls execute, which emits the record.
 */
package calmelio;

import java.text.ParseException;
import java.util.StringTokenizer;

public final class CvsLogParser extends HistoryTrackingItem {
    private static final Logger2 LOG = SettingsRegistry2.getEntry("javacvs.log.parser");

    private final ServerMessageBuffer logEntry = new ServerMessageBuffer();
    private final ViewCallbacks listener;

    private RepositoryFile currentRevision;
    private LogEntry3 currentFile;
    private boolean expectingMessage;
    private boolean inTags;
    private boolean inBranches;

    public CvsLogParser(ViewCallbacks listener) {
        Checks.notNull(listener);

        this.listener = listener;
    }

    @Override
    public void execute() {
        if (this.currentRevision == null) {
            return;
        }

        // A record is emitted only when its last buffered line is a separator; that line is
        // dropped before the pending revision's message is taken.
        if (CvsLogParser2.isSeparatorLine(logEntry.lastLine())) {
            logEntry.removeLast();

            if (currentFile != null) {
                finishRevision(logEntry.drainText());
            }

            listener.onObject(currentRevision);
        }

        // This is reset even when nothing was emitted, so a record without a closing separator is
        // discarded.
        currentRevision = null;
    }

    @Override
    public void selectItem(String line, boolean z) {
        if (z) {
            execute();
            return;
        }

        // Before a record starts, only the RCS file line matters; all other lines are ignored.
        if (currentRevision == null) {
            String s1 = CvsLogParser2.parseRcsFile(line);

            if (s1 != null) {
                currentRevision = new RepositoryFile(s1);
            }

            return;
        }

        // Tag lines continue until parseTabbedLine rejects a line; that line then falls through to
        // the checks below, and lock lines work the same way.
        if (inTags) {
            String s2 = CvsLogParser2.parseTabbedLine(line);

            if (s2 != null) {
                parseTagLine(s2, currentRevision);
                return;
            }

            inTags = false;
        }

        if (inBranches) {
            String s3 = CvsLogParser2.parseTabbedValue(line);

            if (s3 != null) {
                parseTag(s3, currentRevision);
                return;
            }

            inBranches = false;
        }

        String s4 = CvsLogParser2.parseRevision(line, logEntry);

        // A revision line closes whatever text was buffered: the description when expectingMessage
        // is set, otherwise the previous revision's message.
        if (s4 != null) {
            String s5 = logEntry.drainText();

            if (expectingMessage) {
                currentRevision.setMode(s5);
                expectingMessage = false;
            } else {
                // Without a pending revision, the line is dropped and no new revision starts.
                if (currentFile == null) {
                    return;
                }

                finishRevision(s5);
            }

            currentFile = new LogEntry3(s4);
            return;
        }

        if (expectingMessage) {
            logEntry.addLine(line);
            return;
        }

        // Inside a revision, a branches line or the date line fills that revision's fields, and
        // any other line becomes message text.
        if (currentFile != null) {
            String s6;

            if ((s6 = CvsLogParser2.parseBranches(line)) != null) {
                parseAuthor(s6, currentFile);
            } else if ((s6 = CvsLogParser2.parseDateLine(line)) != null) {
                parseRevisionInfo(s6, currentFile);
            } else {
                logEntry.addLine(line);
            }

            return;
        }

        String s7;

        if ((s7 = CvsLogParser2.parseKeywordSubstitution(line)) != null) {
            currentRevision.setAttributes(KeywordMode2.fromCode(s7));
        } else if ((s7 = CvsLogParser2.parseHead(line)) != null) {
            currentRevision.setHeadRevision(s7);
        } else if ((s7 = CvsLogParser2.parseBranch(line)) != null) {
            currentRevision.setDefaultBranch(s7);
        } else if ((s7 = CvsLogParser2.parseLocks(line)) != null) {
            currentRevision.setSticky(s7);
            inBranches = true;
        } else if ((s7 = CvsLogParser2.parseAccessList(line)) != null) {
            currentRevision.setDescription(s7);
        } else if (CvsLogParser2.isSymbolicNames(line)) {
            inTags = true;
        } else if (CvsLogParser2.isTotalRevisions(line)) {
            return;
        } else if ((s7 = CvsLogParser2.parseDescription(line)) != null) {
            // The description starts a fresh message, whose lines are buffered until the first
            // revision line.
            logEntry.clear();
            logEntry.addLine(s7);
            expectingMessage = true;
        }
    }

    private void finishRevision(String s) {
        currentFile.setMessage(s);
        currentRevision.addRevision(currentFile);
        currentFile = null;
    }

    private static void parseAuthor(String line, LogEntry3 entry) {
        // Text after the last semicolon (code 59) is cut off when that semicolon is past position
        // 0, so "1.2.4;" becomes "1.2.4".
        int idx = line.lastIndexOf(59);

        if (idx > 0) {
            line = line.substring(0, idx);
        }

        entry.setBranches(line.trim());
    }

    private static void parseTagLine(String line, RepositoryFile file) {
        // A colon (code 58) is required. The name before it must have no dot (code 46), and the
        // value up to the next colon must contain a dot after its first character. So "REL_1: 1.4"
        // is kept and "1.2: x" is skipped.
        int idx = line.indexOf(58);

        if (idx < 0) {
            return;
        }

        String name = line.substring(0, idx).trim();

        if (name.indexOf(46) >= 0) {
            return;
        }

        int idx2 = line.indexOf(58, idx + 1);
        String value = line.substring(idx + 1, idx2 > idx ? idx2 : line.length()).trim();

        if (value.indexOf(46) <= 0) {
            return;
        }

        file.addSymbolicName(name, value);
    }

    private static void parseTag(String line, RepositoryFile file) {
        // Splits at the last colon: the left side is the branch key and the right side its value.
        int idx = line.lastIndexOf(58);

        if (idx < 0) {
            return;
        }

        file.addBranch(line.substring(0, idx).trim(), line.substring(idx + 1, line.length()).trim());
    }

    private void parseRevisionInfo(String line, LogEntry3 logEntry) {
        // The semicolon-separated fields are read in the order date, author, state, lines; each is
        // tried only when the ones before it exist.
        StringTokenizer tokenizer = new StringTokenizer(line, ";", false);

        String token;

        if (tokenizer.hasMoreTokens()) {
            try {
                token = tokenizer.nextToken();
                logEntry.setDate(CvsLogParser2.parseDate(token));
            } catch (ParseException e) {
                LOG.error("Line " + line + " could be be parsed.", e);
                // A bad date is logged and the method returns before the buffer is cleared.
                return;
            }
        }

        if (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
            String author = CvsLogParser2.parseAuthor(token);

            if (author != null) {
                logEntry.setAuthor(author);
            }

            if (tokenizer.hasMoreTokens()) {
                token = tokenizer.nextToken();
                String state = CvsLogParser2.parseState(token);

                if (state != null) {
                    logEntry.setState(state);
                }

                if (tokenizer.hasMoreTokens()) {
                    token = tokenizer.nextToken();
                    String lines = CvsLogParser2.parseLines(token);

                    if (lines != null) {
                        logEntry.setLines(lines);
                    }
                }
            }
        }

        // This clears the parser's message buffer, not the parameter that shadows its name, so the
        // message starts after the date line.
        this.logEntry.clear();
    }
}
