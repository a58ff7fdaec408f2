package calmelio;

/**
 * File content and encoding settings.
 */
public final class CvsSettings {
  /**
   * Settings for file content.
   */
  private final WhitespaceSettings fileSettings = new WhitespaceSettings();
  /**
   * Server settings.
   */
  private final EncodingSettings serverSettings = new EncodingSettings();
  /**
   * Whether UTF-16 is detected automatically.
   */
  private boolean autoDetectUtf16;

  /**
   * Settings for file content.
   */
  public WhitespaceSettings getFileSettings() {
    return fileSettings;
  }

  /**
   * Return server settings.
   */
  public EncodingSettings getServerSettings() {
    return serverSettings;
  }

  /**
   * Auto detect UTF-16?
   */
  public boolean isAutoDetectUtf16() {
    return autoDetectUtf16;
  }

  /**
   * Set auto detect UTF-16.
   */
  public void setAutoDetectUtf16(boolean autoDetectUtf16) {
    this.autoDetectUtf16 = autoDetectUtf16;
  }

  /**
   * Create command set based on settings.
   */
  public BinaryFileDetector createCommandSet() {
    return new BinaryFileDetector(serverSettings.getTextReaderWriter());
  }

  /**
   * Create file reader based on server settings.
   */
  public RepositoryListener createReader(FileLocator monitor, boolean convert) {
    FileConverter converter;
    // With convert, whitespace and line-ending settings are applied on top of the file encoding.
    if (convert)
      converter = FileConverters.create(serverSettings.getEncodingProvider(),
          fileSettings,
          AppDirectories.getTempDirectory());
    else
      converter = FileConverters.create(serverSettings.getEncodingProvider(),
          AppDirectories.getTempDirectory());
    return new FileTransmitter(converter, monitor);
  }

  /**
   * Create file writer based on server settings.
   */
  public RevisionStore createWriter(FileLocator source, FileLocator monitor, boolean convert) {
    FileProcessor processor;
    // Without convert, only the local encoding is applied; line endings and whitespace stay as
    // they are.
    if (convert)
      processor = FileProcessors.create(serverSettings.getEncodingProvider(),
          fileSettings.getLineEndings(),
          fileSettings.isStripTrailingWhiteSpace());
    else
      processor = FileProcessors.create(serverSettings.getEncodingProvider());
    return new FileWriter(processor, source, monitor, AppDirectories.getTempDirectory());
  }

  /**
   * Create server from settings.
   */
  public Handler createRepository() {
    return BomAwareCodec.of(serverSettings.getTextReaderWriter(),
        serverSettings.getFileAccess(),
        fileSettings.getLineEndings(),
        autoDetectUtf16);
  }

  /**
   * Save settings object.
   */
  public void save(SettingsWriter writer) {
    // The save order matches load; autoDetectUtf16 is stored under its own key.
    fileSettings.handleRequest(writer);
    serverSettings.handleRequest(writer);
    writer.putBoolean("autoDetectUtf16", autoDetectUtf16);
  }

  /**
   * Load settings.
   */
  public void load(PreferenceAccess access) throws PreferenceException {
    fileSettings.handleResponse(access);
    serverSettings.handleResponse(access);
    // The current value is the default when the key is absent.
    autoDetectUtf16 = access.getBoolean("autoDetectUtf16", autoDetectUtf16);
  }
}
