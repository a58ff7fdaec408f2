/*
 * Writes a document to one file through the buffered writer base class and then reports that file
 * to a callback. create passes the same provider as both the writer factory and the options
 * provider, so it must serve both roles.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

public final class FileSavingWriter extends BufferedDocumentWriter {
    private final File file;
    private final FileCallback listener;

    public static ResultWriter create(File file, FileCallback callback, Handler provider) {
        return new FileSavingWriter(file, callback, provider, provider);
    }

    /**
     * The output stream factory is built from the file before the null checks run; both file and
     * listener must be non-null.
     */
    private FileSavingWriter(File file, FileCallback listener, WriterFactory writerFactory, Provider optionsProvider) {
        super(new FileOutputStreamFactory(file), writerFactory, optionsProvider);
        Preconditions.checkNotNull(file);
        Preconditions.checkNotNull(listener);
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void write(Document2 document, TextWriter writer) throws IOException {
        super.write(document, writer);
        // The listener is told about the file only after super.write returns normally; if the
        // write throws, no callback is made.
        this.listener.accept(this.file);
    }
}
