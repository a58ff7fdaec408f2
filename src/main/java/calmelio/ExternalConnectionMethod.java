package calmelio;

/**
 * Settings related to an "external" connection.
 *
 */
public final class ExternalConnectionMethod extends TreeNode2 {
  private SshType sshType = SshType.AUTO;
  private KeyType preferredPublicKey = KeyType.auto;
  private TaskFactory settings;
  private SettingsStore password;
  private boolean useSshPrefix;

  /**
   * Constructor.
   *
   * @param store The preference store.
   */
  public ExternalConnectionMethod(PreferenceStore store) {
    super(store);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public CvsConnection createRequest(ConnectionSettings connectionSettings,
                                     StreamFilter2 listener,
                                     SelectionHandler5 ignoredValidationReceiver,
                                     TransportFactory params)
      throws BaseException {
    // A connection cannot be created without a configured task factory.
    if (settings == null) {
      throw new CredentialException("Repository not configured.", null);
    }

    return settings.createTask(this, connectionSettings, listener,
                               ignoredValidationReceiver, params);
  }

  /**
   * Returns EXT.
   */
  @Override
  public ServerType getRepositoryRoot() {
    return ServerType.EXT;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected String getProtocol() {
    // The protocol name switches between "ssh" and "ext" through the useSshPrefix flag.
    return useSshPrefix ? "ssh" : "ext";
  }

  /**
   * @return {@link #sshType}.
   */
  public SshType getSshType() {
    return sshType;
  }

  /**
   * Sets {@link #sshType}.
   *
   * @param sshType The new {@link #sshType}.
   */
  public void setSshType(SshType sshType) {
    // Null is rejected, so sshType always holds a value.
    Preconditions.checkNotNull(sshType);

    this.sshType = sshType;
  }

  /**
   * @return {@link #settings}.
   */
  public TaskFactory getSettings() {
    return settings;
  }

  /**
   * Sets {@link #settings}.
   *
   * @param shellCommand The new {@link #settings}.
   */
  public void setSettings(TaskFactory shellCommand) {
    this.settings = shellCommand;
  }

  /**
   * @return {@link #preferredPublicKey}.
   */
  public KeyType getPreferredPublicKey() {
    return preferredPublicKey;
  }

  /**
   * Sets {@link #preferredPublicKey}.
   *
   * @param preferredPublicKey The new {@link #preferredPublicKey}.
   */
  public void setPreferredPublicKey(KeyType preferredPublicKey) {
    Preconditions.checkNotNull(preferredPublicKey);

    this.preferredPublicKey = preferredPublicKey;
  }

  /**
   * Returns {@link #password}.
   *
   * @return The store for the user's password.
   */
  public SettingsStore getPassword() {
    if (password == null) {
      // The default store is created lazily on first access and then kept.
      password = getOwner().getDefault();
    }

    return password;
  }

  /**
   * Configure whether or not to use the "ssh:" prefix when contructing a command string.
   *
   * @param useSshPrefix Whether or not to use the 'ssh:' prefix.
   */
  public void setUseSshPrefix(final boolean useSshPrefix) {
    this.useSshPrefix = useSshPrefix;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void handleRequest(SettingsWriter writer) throws PreferenceException {
    super.handleRequest(writer);

    writer.putObject("settings", settings);

    // The password field is passed as is, so it can be null here if getPassword was never called.
    getOwner().save(writer, "password", password);

    SshType.store(writer, "sshType", sshType);
    KeyType.store(writer, "preferredPublicKey", preferredPublicKey);
    writer.putBoolean("useSshPrefix", useSshPrefix);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void handleResponse(PreferenceAccess reader) throws
      PreferenceException {
    super.handleResponse(reader);

    // A missing entry yields null, and createRequest then reports the repository as not
    // configured.
    settings = (TaskFactory)reader.getSerializable("settings", (Persistable) null);

    password = getOwner().load(reader,
        "password");

    // Current field values serve as defaults, so missing keys keep the current values.
    sshType = SshType.load(reader, "sshType", sshType);
    preferredPublicKey = KeyType.load(reader, "preferredPublicKey",
                                      preferredPublicKey);
    useSshPrefix = reader.getBoolean("useSshPrefix", useSshPrefix);
  }
}
