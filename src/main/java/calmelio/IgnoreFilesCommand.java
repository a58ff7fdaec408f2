package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * Adds an ignore pattern for each file, into either a shared filter or one per file's parent
 * directory.
 */
final class IgnoreFilesCommand implements Task {
    private static final Logger2 LOG = ServiceRegistry.getLogger("sm.action.ignoreFiles");
    private final Collection files;
    private final String pattern;
    private final boolean useCurrentDir;
    private final TextWriter handler;
    private final SelectionHandler5 context;

    public IgnoreFilesCommand(Collection _files, String _pattern, boolean _useCurrentDir, TextWriter _handler, SelectionHandler5 _context) {
        Preconditions.checkNotNull(_files);
        Preconditions.checkNotNull(_handler);
        Preconditions.checkNotNull(_context);
        this.files = _files;
        this.pattern = _pattern;
        this.useCurrentDir = _useCurrentDir;
        this.handler = _handler;
        this.context = _context;
    }

    @Override
    public void run2(DoubleHandler progress, Job job) {
        progress.setMessage(IgnoreStrings.getSettingFilesIgnoredMessage());
        for (FileEntry2 file : (Iterable<FileEntry2>) new FileIterator(this.files, progress)) {
            // With no pattern given, each file ignores its own name.
            String pattern = this.pattern != null ? this.pattern : file.getName();
            CvsIgnoreFile filter = this.useCurrentDir ? CvsIgnoreFile.getGlobal() : CvsIgnoreFile.forDirectory(file.getParent().getFile());
            // Reset before the check so the filter is matched against its current contents.
            filter.load();
            // Patterns that already match are skipped, so an entry is never added twice.
            if (!filter.matches(pattern)) {
                filter.addPattern(pattern);
                try {
                    filter.save(this.handler);
                } catch (IOException e) {
                    LOG.error("", e);
                    Errors.reportIoError(e, this.context);
                    return;
                }
            }
        }
    }
}
