/*
 * Walks a directory tree breadth-first from a root and classifies every file it finds as an
 * ignored, binary or text pattern. CVS folders and names matched by each folder's own ignore file
 * are skipped during the walk. Patterns are keyed by "*.ext", or by the bare name when there is no
 * usable dot, so the first file seen decides for its whole extension. The global ignore list is
 * loaded in the constructor; run2 then passes the collected patterns to a ListAddTask through
 * EdtUtils.runOnEdt.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FileSetScanner implements Task {
    private final File root;
    final SelectableItemList fileFilter;
    private final BinaryDetector binaryDetector;
    private final CvsIgnoreFile cvsIgnore;

    public FileSetScanner(File root, SelectableItemList filter,
            StreamReaderFactory readerFactory) {
        Preconditions.checkNotNull(root);
        Preconditions.checkNotNull(filter);
        Preconditions.checkNotNull(readerFactory);
        this.root = root;
        this.fileFilter = filter;
        this.binaryDetector = new BinaryDetector(readerFactory);
        this.cvsIgnore = CvsIgnoreFile.getGlobal();
        this.cvsIgnore.load();
    }

    @Override
    public void run2(DoubleHandler event, Job job) {
        event.setMessage(Localizer.translate("Scanning files"));
        Map discovered = new HashMap();
        List moreDirs = new ArrayList();
        File current = this.root;
        // moreDirs works as a FIFO queue, taken from the front, which gives breadth-first order;
        // the walk ends when the queue is empty.
        while (current != null) {
            // Each directory's own ignore file filters its children; the global list is checked
            // later, in isIgnored.
            CvsIgnoreFile dirIgnore = CvsIgnoreFile.forDirectory(current);
            dirIgnore.load();
            for (File child : (List<File>) FileUtils2.listFiles(current)) {
                if (!StringUtils.equalNames(child.getName(), "CVS") && !dirIgnore.matches(child.getName())) {
                    if (child.isDirectory()) {
                        moreDirs.add(child);
                    } else {
                        this.addFile(child, discovered);
                    }
                }
            }
            current = (moreDirs.size() > 0) ? ((File) moreDirs.remove(0))
                    : null;
        }
        ArrayList fileList = new ArrayList(discovered.values());
        EdtUtils.runOnEdt(new ListAddTask(this, fileList));
    }

    private void addFile(File file, Map discoveredMap) {
        String name = file.getName();
        String key = this.toSuffixKey(name);
        // If the key or the name is already present, the extension or file has been classified and
        // the first result stands.
        if (discoveredMap.get(key) != null || discoveredMap.get(name) != null) {
            return;
        }
        // The suffix key is tested before the full name, so an ignored extension is recorded under
        // "*.ext".
        if (this.isIgnored(key)) {
            discoveredMap.put(key, new FilePattern(key, FilePattern.IGNORE));
            return;
        }
        if (this.isIgnored(name)) {
            discoveredMap.put(name, new FilePattern(name, FilePattern.IGNORE));
            return;
        }
        try {
            // Binary detection reads the file; a read failure records nothing, so a later file
            // with the same suffix can still classify it.
            boolean isBinary = this.binaryDetector.isBinary(file);
            discoveredMap.put(key,
                    new FilePattern(key, isBinary ? FilePattern.BINARY
                            : FilePattern.TEXT));
        } catch (IOException ex) {
            // unreadable files are skipped
        }
    }

    private String toSuffixKey(String fileName) {
        // 46 is '.'. A dot at index 0, as in ".cvsrc", or no dot at all gives the name itself;
        // "a.txt" gives "*.txt".
        int dot = fileName.lastIndexOf(46);
        return (dot > 0) ? ('*' + fileName.substring(dot)) : fileName;
    }

    private boolean isIgnored(String s) {
        if (StringUtils.equalNames(s, "CVS")) {
            return true;
        }
        return this.cvsIgnore.matches(s);
    }
}
