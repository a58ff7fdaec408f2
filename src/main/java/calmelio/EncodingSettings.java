/*
 * Persistent encoding preferences: an encoding name and a flag for sending text files as UTF-8.
 * The constructor builds four reader and writer factories, each handed this same settings object,
 * and the getters expose them. handleRequest stores the two values under fixed keys, and
 * handleResponse reads them back.
 */
package calmelio;

public final class EncodingSettings implements Persistable {
    /**
     * Logger obtained by name from the service registry and visible to the whole package.
     */
    static final Logger2 READER_WRITER_FACTORY = ServiceRegistry.getLogger("sm.io.readerWriterFactory");
    private final StreamReaderFactory textReaderWriter;
    private final WriterFactory fileAccess;
    private final ReaderFactory transmission;
    private final WriterFactory2 encodingProvider;
    private String encoding;
    private boolean utf8TextFileTransmission;

    public StreamReaderFactory getTextReaderWriter() {
        return this.textReaderWriter;
    }

    public WriterFactory getFileAccess() {
        return this.fileAccess;
    }

    public ReaderFactory getTransmission() {
        return this.transmission;
    }

    public WriterFactory2 getEncodingProvider() {
        return this.encodingProvider;
    }

    public String getEncoding() {
        return this.encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public boolean isUtf8TextFileTransmission() {
        return this.utf8TextFileTransmission;
    }

    public void setUtf8TextFileTransmission(boolean utf8TextFileTransmission) {
        this.utf8TextFileTransmission = utf8TextFileTransmission;
    }

    @Override
    public void handleRequest(SettingsWriter writer) {
        writer.putString("encoding", this.encoding);
        writer.putBoolean("utf8TextFileTransmission", this.utf8TextFileTransmission);
    }

    @Override
    public void handleResponse(PreferenceAccess access) throws PreferenceException {
        // A missing key leaves the encoding null. A missing flag keeps whatever value the field
        // already had. The keys must match those written in handleRequest.
        this.encoding = access.getString("encoding", (String) null);
        this.utf8TextFileTransmission = access.getBoolean("utf8TextFileTransmission", this.utf8TextFileTransmission);
    }

    public EncodingSettings() {
        this.textReaderWriter = new EncodingReaderFactory(this);
        this.fileAccess = new EncodingFileWriterFactory(this);
        this.transmission = new EncodingReaderFactory2(this);
        this.encodingProvider = new EncodingWriterFactory(this);
    }
}
