/*
 * Splits a set of entries into up to three add requests and queues them as commands. The three
 * requests cover the unversioned directories the entries lie in, the text files and the binary
 * files. The constructor does all the sorting. It walks each entry's directory chain to find
 * directories that must be added first, then asks the detector whether each file is text; for a
 * missing file it asks the entry instead. It then converts every list to the form the commands
 * take. runAll later turns each task's non-null lists into queued ListeningCommands. Every
 * directory met along the way, managed or newly scheduled, is collected in addedFiles.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AddFilesTask {

    private static final Logger2 log;
    /**
     * Holds CvsDirectory objects, not files: each managed directory reached and each directory
     * scheduled for adding, each at most once. getAddedFiles hands out this same list.
     */
    private final List addedFiles;
    private final CvsCommand context;
    private final SelectionHandler5 errorHandler;
    /**
     * These three lists are null rather than empty when there is nothing of their kind, which is
     * how runActions knows to skip them.
     */
    private final List directories;
    private final List textFiles;
    private final List binaryFiles;
    private final KeywordMode2 textFileFilter;
    private final KeywordMode2 binaryFileFilter;

    static {
        log = ServiceRegistry.getLogger("sm.command.add");
    }

    public static void runAll(List tasks, MessageSink sink, TaskSink queue) {
        for (Iterator it = tasks.iterator(); it.hasNext();) {
            AddFilesTask task = (AddFilesTask) it.next();
            task.runActions(queue, sink);
        }
    }

    public AddFilesTask(List entries, BinaryFileDetector classifier,
            KeywordMode2 textFilter, KeywordMode2 binaryFilter,
            CvsCommand context, SelectionHandler5 errorHandler) {
        // Must exist before collectDirectories and classifyFiles run, since both read and fill it.
        addedFiles = new ArrayList();
        
        Preconditions.checkNotNull(classifier);
        Preconditions.checkNotNull(textFilter);
        Preconditions.checkNotNull(binaryFilter);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(errorHandler);

        this.context = context;
        this.errorHandler = errorHandler;
        this.textFileFilter = textFilter;
        this.binaryFileFilter = binaryFilter;

        FileRoot converter = context.getConfig();
        directories = collectDirectories(entries, converter);
        
        // Sized for the case where every entry lands in the same list.
        List textFiles = new ArrayList(entries.size());
        List binaryFiles = new ArrayList(entries.size());
        classifyFiles(entries, textFiles, binaryFiles, classifier);
        
        this.textFiles = toFileList(textFiles, converter);
        this.binaryFiles = toFileList(binaryFiles, converter);
    }

    public List getAddedFiles() {
        return addedFiles;
    }

    private void runActions(TaskSink queue, MessageSink sink) {
        // Directories are queued before files, so the add for new directories comes ahead of the
        // adds for files inside them. Text and binary files go in separate commands because each
        // carries its own keyword mode.
        if (directories != null) dispatch(new AddCommand2(directories), queue, sink);
        if (textFiles != null) dispatch(new AddCommand(textFiles, textFileFilter), queue, sink);
        if (binaryFiles != null) dispatch(new AddCommand(binaryFiles, binaryFileFilter), queue, sink);
    }

    private void dispatch(CommandHandler action, TaskSink queue, MessageSink sink) {
        queue.add(new ListeningCommand(action, context, sink));
    }

    private List collectDirectories(List entries, FileRoot converter) {
        List dirs = new ArrayList();
        for (Iterator it = entries.iterator(); it.hasNext();) {
            Entry entry = (Entry) it.next();
            CvsDirectory dir = entry.getDirectory();
            addWithParents(dir, dirs);
        }
        // Returns null rather than an empty list, so runActions queues no directory command.
        if (dirs.isEmpty()) return null;

        List dirEntries = new ArrayList(dirs.size());
        for (Iterator it = dirs.iterator(); it.hasNext();) {
            File dir = (File) it.next();
            log.debug("Directory to add: " + dir.getAbsolutePath());
            dirEntries.add(converter.toPath(dir));
        }
        return dirEntries;
    }

    // collects the not yet added directories from the topmost one down to dirToCheck
    private boolean addWithParents(CvsDirectory dirToCheck, List result) {
        // Recursion stops at the first managed ancestor, which counts as present. It returns false
        // when the chain reaches a root without meeting a managed directory, and then nothing from
        // that chain is appended. Example: a is managed, a/b and a/b/c are not. The call for c
        // recurses to b, then a returns true, so b is appended and then c, giving [b, c], parents
        // first.
        if (dirToCheck.getState().isManaged()) {
            markAdded(dirToCheck);
            return true;
        }

        CvsDirectory parent = dirToCheck.getParent();
        if (parent == null) return false;
        // A directory already scheduled by an earlier entry returns true without being appended
        // again, so shared parents appear once.
        if (addedFiles.contains(dirToCheck)) return true;
        if (!addWithParents(parent, result)) return false;

        result.add(dirToCheck.getFile());
        addedFiles.add(dirToCheck);
        return true;
    }

    private void markAdded(CvsDirectory dir) {
        if (!addedFiles.contains(dir)) {
            addedFiles.add(dir);
        }
    }

    private void classifyFiles(List entries, List textList, List binaryList, BinaryFileDetector classifier) {
        for (Iterator it = entries.iterator(); it.hasNext();) {
            Entry entry = (Entry) it.next();
            // The entry's directory is recorded even when it was not scheduled for adding.
            markAdded(entry.getDirectory());
            File file = entry.getFile();
            try {
                boolean isText;
                // Existing files are judged by their content. An IOException here skips the file
                // after it is logged and reported through the error handler.
                if (file.exists()) {
                    isText = classifier.isTextFile(file);
                } else {
                    // A missing file is taken only if the entry allows adding, and then its type
                    // comes from the entry's binary flag.
                    if (!entry.isAddable()) continue;
                    isText = !entry.isBinary();
                }
                if (isText) {
                    textList.add(file);
                } else {
                    binaryList.add(file);
                }
            } catch (IOException e) {
                log.error("", e);
                Errors.reportIoError(e, errorHandler);
            }
        }
        if (log.isDebugEnabled()) {
            log.debug("Text files");
            for (Iterator it = textList.iterator(); it.hasNext();) {
                File f = (File) it.next();
                log.debug(f.getAbsolutePath());
            }
            log.debug("Binary files");
            for (Iterator it = binaryList.iterator(); it.hasNext();) {
                File f = (File) it.next();
                log.debug(f.getAbsolutePath());
            }
        }
    }

    private List toFileList(List files, FileRoot converter) {
        // Empty input gives null, so no command is built for it.
        if (files.isEmpty()) return null;
        List entries = new ArrayList(files.size());
        for (Iterator it = files.iterator(); it.hasNext();) {
            File file = (File) it.next();
            entries.add(converter.toResource(file));
        }
        return entries;
    }
}
