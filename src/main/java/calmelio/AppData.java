/*
 * Works out where the program is installed and which per-user configuration and cache directories
 * it uses. getAppRoot starts from the location the AppData class was loaded from and walks up to
 * the installation root. forProduct combines that root with a platform-specific user directory, an
 * optional system-property override of the home directory, and a derived cache directory. The
 * override step also writes system properties, so later lookups of <prefix>.home see the resolved
 * value.
 */
package calmelio;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.ParseException;

/**
 * Access to program-specific data.
 */
public class AppData {

    /**
     * Finds the installation directory.
     *
     * @return The installation directory.
     */
    public static File getAppRoot() {
        // A null source, for example when the class was not loaded from a file URL, is treated as
        // a fatal error.
        File configClass = findClassSource();
        if (configClass == null) {
            throw new InternalError("Can't determine class source.");
        }

        File appRoot;
        // When the class comes from a file, such as a jar, the root is that file's directory,
        // unless the directory is named "lib" (or "Java" on Mac), in which case the root is one
        // level higher.
        if (configClass.isFile()) {
            File configParent = configClass.getParentFile();
            if (configParent == null) {
                throw new InternalError("Can't determine parent file.");
            }

            if (PlatformInfo.isMac()) {
                if (!"Java".equalsIgnoreCase(configParent.getName())) {
                    return configParent;
                }
            }
            else {
                if (!"lib".equalsIgnoreCase(configParent.getName())) {
                    return configParent;
                }
            }
            appRoot = configParent.getParentFile();
        }
        else {
            // When classes are loaded from a directory, the root is three levels up if the path
            // ends with "production\sc-application", and five levels up otherwise. getParentFile
            // yields null once it runs past the file-system root, and that null is caught below.
            if (configClass.getAbsolutePath().endsWith("production\\sc-application")) {
                appRoot = configClass.getParentFile().getParentFile().getParentFile();
            }
            else {
                appRoot = configClass.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
            }
        }

        if (appRoot == null) {
            throw new InternalError("Can't determine appRoot.");
        }
        return appRoot;
    }

    public static AppData create(File appRoot, File defaultDir, File configDir, File cacheDir) {
        return new AppData(appRoot, defaultDir, configDir, cacheDir);
    }

    /**
     * For example, with no override on Linux and id "foo", the config dir becomes
     * ~/.foo/<preferencesDirectoryProperty> and the cache dir is its parent ~/.foo. When
     * <propertyName>.home is set, that directory is used as both config dir and cache dir.
     */
    public static AppData forProduct(String propertyName, String preferencesDirectoryName, String preferencesDirectoryProperty) {
        File appRoot = getAppRoot();
        File defaultDir = new File(appRoot, "default");
        File configDir = resolveDir(propertyName, preferencesDirectoryName, preferencesDirectoryProperty);
        File configDir2 = resolveHome(propertyName, configDir);
        File cacheDir = parentIfSame(configDir2, configDir);
        return new AppData(appRoot, defaultDir, configDir2, cacheDir);
    }

    /**
     * Returns the platform-specific user configuration directory.
     */
    public static File getUserConfigDir(String configDirectoryId, String configVendor) {
        if (PlatformInfo.isWindows()) {
            // APPDATA is read only on Java 5 or later, and only an absolute, existing directory is
            // accepted. Otherwise Windows falls through to the home-directory default below.
            String appDataPath = JavaVersion.isJava15OrLater() ? System.getenv("APPDATA") : null;
            if (appDataPath != null) {
                File appDataDir = new File(appDataPath);
                if (appDataDir.isAbsolute() && appDataDir.isDirectory()) {
                    return new File(appDataDir, "examplevendor/" + configVendor);
                }
            }
        }
        else if (PlatformInfo.isMac()) {
            return new File(System.getProperty("user.home"), "Library/Preferences/" + configVendor);
        }
        // Non-Mac systems, and Windows without a usable APPDATA, use a hidden directory in the
        // user's home, such as ~/.foo for id "foo".
        return new File(System.getProperty("user.home"), "." + configDirectoryId);
    }

    /**
     * Resolves the home directory from the property &lt;propertyPrefix&gt;.home, expanding system properties in it.
     *
     * @param propertyPrefix   the prefix of the property.
     *
     * @return the home directory, or null if the property is not set or can't be expanded.
     */
    public static File getHomeOverride(String propertyPrefix) {
        String propertyName = propertyPrefix + ".home";
        String propertyPattern = System.getProperty(propertyName, null);
        if (propertyPattern == null) {
            return null;
        }

        File appRoot = getAppRoot();

        try {
            // The installation path is published as <prefix>.installation before expansion, so the
            // home pattern can refer to it. This writes the global system properties as a side
            // effect.
            System.getProperties().put(propertyPrefix + ".installation", appRoot.getAbsolutePath());
            String propertyValue = VariableExpander.expand(propertyPattern, VariableExpander.toMap(System.getProperties()));
            return new File(propertyValue);
        }
        catch (ParseException e) {
            // A pattern that fails to parse counts as "no override" rather than as an error.
            return null;
        }
    }

    private final File appRoot;

    private final File defaultDir;

    private final File configDir;
    private final File cacheDir;

    private AppData(File appRoot, File defaultDir, File configDir, File cacheDir) {
        this.appRoot = appRoot;
        this.defaultDir = defaultDir;
        this.configDir = configDir;
        this.cacheDir = cacheDir;
    }

    public File getBase() {
        return appRoot;
    }

    public File getDefaultDir() {
        return defaultDir;
    }

    public File getConfigDir() {
        return configDir;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    private static File resolveHome(String propertyName, File configDir) {
        File homeOverride = getHomeOverride(propertyName);
        if (homeOverride != null) {
            return homeOverride;
        }

        // Without an override, the computed directory is written back to <propertyName>.home, so
        // later readers of that property get the same path.
        System.setProperty(propertyName + ".home", configDir.getAbsolutePath());
        return configDir;
    }

    private static File parentIfSame(File f1, File f2) {
        // The two are equal only when no override was found. In that case the cache dir is the
        // parent of the config dir, otherwise it is the override directory itself.
        if (f1.equals(f2)) {
            return f1.getParentFile();
        }
        return f1;
    }

    private static File resolveDir(String configDirectoryId, String configVendor, String preferencesDirectoryProperty) {
        File configDir;
        configDir = getUserConfigDir(configDirectoryId, configVendor);
        configDir = new File(configDir, preferencesDirectoryProperty);
        return configDir;
    }

    private static File findClassSource() {
        URL url = AppData.class.getProtectionDomain().getCodeSource().getLocation();
        try {
            if (Comparisons.equal((Object) url.getProtocol(), (Object) "file")) {
                // Literal plus signs are escaped first, because URLDecoder would otherwise turn
                // them into spaces. UTF-8 is a charset every JVM must support, so the catch is not
                // expected to run.
                String path = URLDecoder.decode(url.getFile().replace("+", "%2B"), "UTF-8");
                return new File(path);
            }
            else {
                return null;
            }
        }
        catch (UnsupportedEncodingException e) {
            throw new UnknownTokenException(e);
        }
    }
}
