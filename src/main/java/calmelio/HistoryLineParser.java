/*
 * Parses lines of CVS history output into RevisionLog records and hands them to a Consumer.
 * selectItem drops partial and empty lines and logs any line that parseLine rejects. parseLine
 * reads the record letter, the date before the " +0000 " marker, the author, the revision, the
 * file name and the directory. It keeps only files whose lowercased path starts with the
 * lowercased repository prefix. Dates are read to the minute in the GMT zone.
 */
package calmelio;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class HistoryLineParser extends HistoryTrackingItem {
    private static final Logger2 LOG = ServiceRegistry.getLogger("javacvs.command.history");
    private final SimpleDateFormat dateFormat;
    private final Consumer consumer;
    private final String repoPrefix;

    public HistoryLineParser(Consumer consumer, String repoPrefix) {
        Preconditions.checkNotNull(consumer);
        Preconditions.checkNotNull((Object) repoPrefix);
        this.consumer = consumer;
        // Lowercased to match the lowercased file name in parseLine, which makes the prefix test
        // ignore case.
        this.repoPrefix = FileUtils.ensureTrailingSlash(repoPrefix.toLowerCase());
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        dateFormat.setTimeZone(GmtTimeZone.get());
    }

    @Override
    public void execute() {
    }

    @Override
    public void selectItem(String line, boolean partiallyLoaded) {
        // Partial and empty lines are dropped without a warning; only lines that parseLine rejects
        // are logged.
        if (partiallyLoaded) {
            return;
        }
        if (line.length() == 0) {
            return;
        }
        if (!parseLine(line)) {
            LOG.warn("Could not parse line '" + line + "'");
        }
    }

    /**
     * Returns true for a consumed record, for the no-records notice and for a file outside
     * repoPrefix. Returns false for a line that breaks the expected layout, such as one whose
     * record letter is not A, M or R.
     */
    private boolean parseLine(String line) {
        ChangeType3 type;
        if (line.equals("No records selected.")) {
            return true;
        }
        if (line.startsWith("A ")) {
            type = ChangeType3.ADDED;
        } else if (line.startsWith("M ")) {
            type = ChangeType3.MODIFIED;
        } else if (line.startsWith("R ")) {
            type = ChangeType3.REMOVED;
        } else {
            return false;
        }
        // The date runs from index 2, after the letter and its space, up to the offset marker; a
        // marker found before index 2 leaves no room for a date.
        int datePos = line.indexOf(" +0000 ");
        if (datePos < 2) {
            return false;
        }
        // The author ends at the next space. The revision column starts at the following non-space
        // and ends at the next space, and the file name starts after the spaces that follow.
        int authorPos = datePos + " +0000 ".length();
        int revPos = line.indexOf(' ', authorPos);
        if (revPos < 0) {
            return false;
        }
        int modulePos = skipSpaces(line, revPos);
        int endPos = line.indexOf(' ', modulePos);
        if (endPos < 0) {
            return false;
        }
        int fileNamePos = skipSpaces(line, endPos);
        // Text after the last " == " is left out of the name columns; when there is no such text,
        // the columns run to the end of the line.
        int eolPos = line.lastIndexOf(" == ");
        if (eolPos < 0) {
            eolPos = line.length();
        }
        String author = line.substring(authorPos, revPos);
        String revString = line.substring(modulePos, endPos).trim();
        String dateString = line.substring(2, datePos);
        String fileName = parseFileName(line, fileNamePos, eolPos);
        if (fileName == null) {
            consumer.handle(null);
            return false;
        }
        if (!fileName.toLowerCase().startsWith(repoPrefix)) {
            return true;
        }
        Date time;
        try {
            time = dateFormat.parse(dateString);
        } catch (ParseException e) {
            return false;
        }
        RepositoryPath revision = RepositoryPath.forRepoPath(Path.ROOT, fileName);
        RevisionLog change = new RevisionLog(revision, type, revString, time, author);
        consumer.handle(change);
        return true;
    }

    // The file name column is followed by the directory column; both are joined to a repository path.
    private static String parseFileName(String line, int startPos, int endPos) {
        String directory;
        String fileName;
        int endPos2 = skipSpacesBackward(line, endPos);
        int slashPos = line.indexOf('/', startPos);
        // With no slash strictly inside the range, the directory is the last space-separated word.
        // Otherwise it starts at the space before the first slash, so a slashed directory may
        // contain spaces. In both cases the file name must be one word followed only by spaces up
        // to the directory, or null is returned. Example: "foo.c  src/lib" takes the slash branch
        // and yields directory src/lib and file foo.c.
        if (slashPos <= startPos || slashPos >= endPos) {
            int dirPos = line.lastIndexOf(' ', endPos2 - 1);
            if (dirPos < startPos) {
                return null;
            }
            dirPos++;
            int pos2 = line.indexOf(' ', startPos);
            if (pos2 < 0 || pos2 > dirPos || skipSpaces(line, pos2) != dirPos) {
                return null;
            }
            directory = FileUtils.collapseSlashes(line.substring(dirPos, endPos2));
            fileName = line.substring(startPos, pos2);
        } else {
            int dirPos2 = line.lastIndexOf(' ', slashPos);
            if (dirPos2 < startPos) {
                return null;
            }
            int dirPos3 = dirPos2 + 1;
            int pos2 = line.indexOf(' ', startPos);
            if (pos2 < 0 || pos2 > dirPos3 || skipSpaces(line, pos2) != dirPos3) {
                return null;
            }
            directory = FileUtils.collapseSlashes(line.substring(dirPos3, endPos2));
            fileName = line.substring(startPos, pos2);
        }
        return FileUtils.normalizePath(FileUtils.joinPaths(directory, fileName), true);
    }

    private static int skipSpaces(String s, int pos) {
        int length = s.length();
        for (int i = pos; i < length; i++) {
            if (s.charAt(i) != ' ') {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index just past the last non-space before pos, or 0 if only spaces precede it;
     * for "ab  " with pos 4 this returns 2.
     */
    private static int skipSpacesBackward(String s, int pos) {
        while (pos-- > 0) {
            if (s.charAt(pos) != ' ') {
                return pos + 1;
            }
        }
        return 0;
    }
}
