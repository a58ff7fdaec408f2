package calmelio;

/**
 * Proxy that converts the new system to the old one.
 *
 */
public final class ContextProxy implements ContextProvider
{
    /**
     * Creates a proxy.
     *
     * @param settings Settings used for both repository and environment.
     * @param options  Session-specific options.
     *
     * @return A provider supporting both remote and local operations.
     */
    public static ContextProvider create(final CvsOptions settings,
                                          final GlobalSettings options,
                                          final LicenseInfo license)
    {
        return new ContextProxy(settings, options, license);
    }

    /**
     * Creates a proxy.
     *
     * @param options Session-specific options.
     *
     * @return A provider supporting both remote and local operations.
     */
    public static ContextProvider create(final GlobalSettings options,
                                          final LicenseInfo license)
    {
        // The repository settings are loaded from the settings file on each call.
        return new ContextProxy(Project.load(options).getRepository(), options, license);
    }

    /**
     * Creates a proxy.
     *
     * @param settings Settings used for both repository and environment.
     * @param options  Session-specific options.
     */
    private ContextProxy(final CvsOptions settings,
                         final GlobalSettings options,
                         final LicenseInfo license)
    {
        // Only settings is checked explicitly. The options and license arguments are dereferenced
        // right away, so a null fails here as well.
        this.cvsOptions = (CvsOptions) Checks.checkNotNull(settings);
        this.cvsSettings = settings.getExtra();
        this.connectionSettings = options.getConnectionSettings();
        // The license flag is copied once, so later license changes do not reach an existing
        // proxy. It is passed on to every writer and reader created.
        this.enabled = license.isEnabled();
    }

    @Override
    public void setListener(final FlagSet listener)
    {
        cvsOptions.applyTo(listener);
    }

    @Override
    public boolean isOpen()
    {
        // Whether the connection is compressed; read on each call, so it follows the settings.
        return cvsOptions.isUseGzip();
    }

    @Override
    public RevisionStore resolve(FileRoot settings, FileLocator environment) {
        return cvsSettings.createWriter(settings, environment, enabled);
    }

    @Override
    public WriterFactory getSettings() {
        return cvsSettings.getServerSettings().getFileAccess();
    }

    @Override
    public RepositoryListener findEntry(FileLocator environment) {
        return cvsSettings.createReader(environment, enabled);
    }

    @Override
    public Handler getFormat() {
        return cvsSettings.createRepository();
    }

    @Override
    public BinaryFileDetector getRoot() {
        return cvsSettings.createCommandSet();
    }

    @Override
    public TextWriter getSession() {
        return cvsSettings.getFileSettings().getLineEndings();
    }

    @Override
    public ConnectionSettings getRequest() {
        return connectionSettings;
    }

    @Override
    public String getName() {
        // The client version the server is told about.
        return ProductInfo.getInstance().getRevision() + " " + ProductInfo.getInstance().getComment();
    }

    @Override
    public int hashCode()
    {
        // Hashes the same three fields that equals compares. The license flag is excluded from
        // both.
        return 31 * (31 * connectionSettings.hashCode() + cvsOptions.hashCode())
               + cvsSettings.hashCode();
    }

    @Override
    public boolean equals(final Object object)
    {
        if (object == null || getClass() != object.getClass())
            return false;
        else {
            final ContextProxy that = (ContextProxy) object;

            // Compared by identity, so two proxies are equal only when they share the same setting
            // instances.
            return connectionSettings == that.connectionSettings
                   && cvsOptions == that.cvsOptions
                   && cvsSettings == that.cvsSettings;
        }
    }

    private final CvsOptions cvsOptions;
    private final CvsSettings cvsSettings;
    private final ConnectionSettings connectionSettings;
    private final boolean enabled;
}
