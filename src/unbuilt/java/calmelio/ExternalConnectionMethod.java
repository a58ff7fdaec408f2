package calmelio;

/**
 * Settings related to an "external" connection.
 *
 */
public final class ExternalConnectionMethod extends Item {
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
  public CvsConnection createCommand(ConnectionSettings connectionSettings,
                                     StreamFilter2 listener,
                                     SelectionHandler5 ignoredValidationReceiver,
                                     ConnectionParams params)
      throws BaseException {
    // A connection cannot be created without a configured task factory.
    if (settings == null) {
      throw new CredentialException("Repository not configured.", null);
    }

    return settings.createTask(this, connectionSettings, listener,
                               ignoredValidationReceiver, params);
  }

  /**
   * Returns EXTERNAL.
   */
  @Override
  public ItemType getType() {
    return ItemType.EXTERNAL;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected String getProtocolName() {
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
      password = getPreferenceStore().getDefault();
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
  public void writeSettings(SettingsWriter writer) throws PreferenceException {
    super.writeSettings(writer);

    writer.putObject("settings", settings);

    // The password field is passed as is, so it can be null here if getPassword was never called.
    getPreferenceStore().save(writer, "password", password);

    SshType.store(writer, "sshType", sshType);
    KeyType.store(writer, "preferredPublicKey", preferredPublicKey);
    writer.putBoolean("useSshPrefix", useSshPrefix);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void readSettings(PreferenceAccess reader) throws
      PreferenceException {
    super.readSettings(reader);

    // A missing entry yields null, and createCommand then reports the repository as not
    // configured.
    settings = (TaskFactory)reader.getSerializable("settings", (Persistable) null);

    password = getPreferenceStore().load(reader,
        "password");

    // Current field values serve as defaults, so missing keys keep the current values.
    sshType = SshType.load(reader, "sshType", sshType);
    preferredPublicKey = KeyType.load(reader, "preferredPublicKey",
                                      preferredPublicKey);
    useSshPrefix = reader.getBoolean("useSshPrefix", useSshPrefix);
  }
}
