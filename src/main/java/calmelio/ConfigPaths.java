/*
 * Bundles the directory and name locations for root, output and logs, an optional temp directory
 * and four settings reader factories into one immutable value. The constructor checks the inputs
 * once, and every getter just returns the stored field.
 */
package calmelio;

import java.io.File;

/**
 * Config paths
 */
public final class ConfigPaths {

    private final File rootDir;
    private final String rootName;
    private final File outputDir;
    private final String outputName;
    private final File logDir;
    private final String logName;
    private final File tempDir;
    private final StreamReaderFactory primarySettings;
    private final StreamReaderFactory secondarySettings;
    private final StreamReaderFactory tertiarySettings;
    private final StreamReaderFactory quaternarySettings;

    public ConfigPaths(final File rootDir, final String rootName,
            final File outputDir, final String outName,
            final File logDir, final String logName,
            final File tempDir, final StreamReaderFactory primarySettings,
            final StreamReaderFactory secondarySettings,
            final StreamReaderFactory tertiarySettings,
            final StreamReaderFactory quaternarySettings) {

        Preconditions.checkNotNull(rootDir);
        // The (Object) cast makes the call bind to the checkNotNull overload that takes an Object,
        // for each of the three name strings.
        Preconditions.checkNotNull((Object) rootName);
        Preconditions.checkNotNull(outputDir);
        Preconditions.checkNotNull((Object) outName);
        Preconditions.checkNotNull(logDir);
        Preconditions.checkNotNull((Object) logName);
        // tempDir may be null
        Preconditions.checkNotNull(primarySettings);
        // Only the first three settings factories are checked, so quaternarySettings, like
        // tempDir, is accepted as null.
        Preconditions.checkNotNull(secondarySettings);
        Preconditions.checkNotNull(tertiarySettings);

        // Assignment happens only after all the checks, so a failing check throws before any field
        // is written.
        this.rootDir = rootDir;
        this.rootName = rootName;
        this.outputDir = outputDir;
        this.outputName = outName;
        this.logDir = logDir;
        this.logName = logName;
        this.tempDir = tempDir;
        this.primarySettings = primarySettings;
        this.secondarySettings = secondarySettings;
        this.tertiarySettings = tertiarySettings;
        this.quaternarySettings = quaternarySettings;
    }

    /**
     * @return the rootDir
     */
    public File getRootDir() {
        return this.rootDir;
    }

    /**
     * @return the rootName
     */
    public String getRootName() {
        return this.rootName;
    }

    /**
     * @return the outputDir
     */
    public File getOutputDir() {
        return this.outputDir;
    }

    /**
     * @return the outName
     */
    public String getOutputName() {
        // Holds the value passed as the constructor's outName parameter.
        return this.outputName;
    }

    /**
     * @return the logDir
     */
    public File getLogDir() {
        return this.logDir;
    }

    /**
     * @return the logName
     */
    public String getLogName() {
        return this.logName;
    }

    /**
     * @return the tempDir
     */
    public File getTempDir() {
        // May return null, since the constructor accepts a null tempDir.
        return this.tempDir;
    }

    /**
     * @return the primarySettings
     */
    public StreamReaderFactory getPrimarySettings() {
        return this.primarySettings;
    }

    /**
     * @return the secondarySettings
     */
    public StreamReaderFactory getSecondarySettings() {
        return this.secondarySettings;
    }

    /**
     * @return the tertiarySettings
     */
    public StreamReaderFactory getTertiarySettings() {
        return this.tertiarySettings;
    }

    /**
     * @return the quaternarySettings
     */
    public StreamReaderFactory getQuaternarySettings() {
        // May return null, because the constructor does not check this argument.
        return this.quaternarySettings;
    }

}
