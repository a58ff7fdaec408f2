/*
 * Describes one local file that takes part in a comparison. The constructor rejects null arguments
 * and then works out, once, the entry's path name, its file, a stream source over that file, the
 * root model's format handler, and a writer that saves results back to the same file through the
 * callback. The getters only return these values. The same format handler serves as both the
 * stream reader factory and the provider.
 */
package calmelio;

import java.io.File;

final class LocalFileInfo implements ComparedFile {
    private final String name;
    private final File file;
    private final StreamSource2 stream;
    private final Handler handler;
    private final ResultWriter writer;
    private final Provider provider;

    public LocalFileInfo(Entry entry, TreeTableSelection selection, FileCallback callback,
            ModelProvider3 modelProvider) {
        Checks.checkNotNull(entry);
        Checks.checkNotNull(selection);
        Checks.checkNotNull(callback);
        Checks.checkNotNull(modelProvider);

        name = TreeUtil.pathOf(entry, null);
        file = entry.getFile();
        stream = FileStreamSource.fromFile(file);
        handler = modelProvider.getRoot().getFormat();
        provider = handler;
        writer = FileSavingWriter.create(file, callback, handler);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public StreamSource2 getStreamSource() {
        return stream;
    }

    @Override
    public ResultWriter getResultWriter() {
        return writer;
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public StreamReaderFactory getStreamReaderFactory() {
        return handler;
    }

    @Override
    public Provider getProvider() {
        return provider;
    }
}
