/*
 * Prepares the settings directory at startup. migrateSettings picks the base directory, which is
 * the one set in AppDirectories or else the AppData config dir. Only when that directory does not
 * exist yet does it create the directory and copy settings from the first older location found, in
 * a per-platform order. If no location is found, it copies individual global files instead.
 * Afterwards it extracts the bundled properties resource, loads system properties, and passes the
 * directory to AppDirectories and the cache file. A copied source marked for cleanup loses known
 * settings files and bug-report zips, and its fmicache directory is renamed.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public abstract class SettingsMigratingApplication extends LookAndFeelSetup {
    public SettingsMigratingApplication() {
        super("calmelio", "CalmeLio");
    }

    @Override
    protected void prepareForExit() {
        SplashScreen.closeSplash();
    }

    protected final void migrateSettings(AppData appData, PropertyFileLoader propertyFileLoader, AbstractCacheFile cacheFile) {
        File appDir = AppDirectories.getBaseDirectory();
        if (appDir == null)
            appDir = appData.getConfigDir();
        // Migration runs only when the directory is missing, so an existing settings directory is
        // never overwritten by older settings.
        if (!appDir.isDirectory()) {
            boolean copied = false;
            if (!appDir.mkdirs()) {
                System.err.println("Could not find/create directory \"" + appDir.getAbsolutePath() + "\"!");
                // Failing to create the directory ends the process with status -1 before any
                // properties are loaded.
                System.exit(-1);
            }
            try {
                if (PlatformInfo.isMac()) {
                    String home = System.getProperty("user.home");
                    // || short-circuits, so only the first candidate that exists and differs from
                    // appDir is copied. The third argument says whether that source is cleaned up
                    // afterwards.
                    copied = copySettingsDir(new File(appData.getCacheDir(), "7"), appDir, true, cacheFile)
                            || copySettingsDir(new File(appData.getCacheDir(), "6"), appDir, false, cacheFile)
                            || copySettingsDir(new File(home, ".calmelio/settings.5.1post"), appDir, true, cacheFile)
                            || copySettingsDir(new File(home, ".calmelio/settings.5.1"), appDir, false, cacheFile)
                            || copySettingsDir(new File(home, ".calmelio/settings.5post"), appDir, true, cacheFile)
                            || copySettingsDir(new File(home, ".calmelio"), appDir, false, cacheFile);
                } else if (PlatformInfo.isWindows()) {
                    String home = System.getProperty("user.home");
                    copied = copySettingsDir(new File(appData.getCacheDir(), "7"), appDir, true, cacheFile)
                            || copySettingsDir(new File(appData.getCacheDir(), "6"), appDir, false, cacheFile)
                            || copySettingsDir(new File(home, ".calmelio/6"), appDir, true, cacheFile)
                            || copySettingsDir(new File(home, ".calmelio/settings.5.1post"), appDir, true, cacheFile)
                            || copySettingsDir(new File(home, ".calmelio/settings.5.1"), appDir, false, cacheFile)
                            || copySettingsDir(new File(home, ".calmelio/settings.5post"), appDir, true, cacheFile)
                            || copySettingsDir(new File(home, ".calmelio"), appDir, false, cacheFile);
                } else {
                    // On other platforms every candidate lies under the cache dir, and the cache
                    // dir itself is tried last.
                    copied = copySettingsDir(new File(appData.getCacheDir(), "7"), appDir, true, cacheFile)
                            || copySettingsDir(new File(appData.getCacheDir(), "6"), appDir, false, cacheFile)
                            || copySettingsDir(new File(appData.getCacheDir(), "settings.5.1"), appDir, true, cacheFile)
                            || copySettingsDir(new File(appData.getCacheDir(), "settings.5post"), appDir, true, cacheFile)
                            || copySettingsDir(appData.getCacheDir(), appDir, false, cacheFile);
                }

                if (!copied) {
                    // Runs only when no directory was copied, and reports true if any single file
                    // was copied.
                    copied = copyGlobalFiles(appData);
                }

                System.out.println(copied ? "Copied previous settings" : "No previous settings found");
            } catch (IOException e) {
                // An IOException is printed and startup goes on with whatever was copied so far.
                e.printStackTrace();
            }
        }
        propertyFileLoader.extractResource("/calmelio.properties");
        propertyFileLoader.loadSystemProperties();
        AppDirectories.setBaseDirectory(appDir);
        cacheFile.setDirectory(appDir);
    }

    private boolean copyGlobalFiles(AppData appData) {
        boolean result = false;
        // |= does not short-circuit, so all six files are attempted even after one is copied.
        result |= copyFileIfAbsent("license", appData);
        result |= copyFileIfAbsent("calmelio.properties", appData);
        result |= copyFileIfAbsent("log4j.properties", appData);
        result |= copyFileIfAbsent("accelerators.xml", appData);
        result |= copyFileIfAbsent("settings.xml", appData);
        result |= copyFileIfAbsent("uiSettings.xml", appData);
        return result;
    }

    private boolean copySettingsDir(File sourceDir, File targetDir, boolean cleanupSource, AbstractCacheFile cacheFile) throws IOException {
        if (!sourceDir.isDirectory())
            return false;
        // Copying a directory onto itself is refused, for example when the cache dir is the same
        // as appDir.
        if (targetDir.equals(sourceDir))
            return false;
        FileUtils2.copyDirectory(sourceDir, targetDir, true, new LicenseFileFilter(this, cacheFile));
        // Cleanup is skipped when ProductInfo reports isDeleted.
        if (cleanupSource && !ProductInfo.getInstance().isDeleted()) {
            cleanupSettingsDir(sourceDir);
        }
        return true;
    }

    private static void cleanupSettingsDir(File dir) {
        Set itemsToDelete = new HashSet();
        itemsToDelete.add("log4j.properties");
        itemsToDelete.add("log4j-log.txt");
        itemsToDelete.add("passwords.xml");
        itemsToDelete.add("projects.xml");
        itemsToDelete.add("repositories.xml");
        itemsToDelete.add("settings.xml");

        File[] children = dir.listFiles();
        // listFiles returns null for a non-directory or an I/O error, and then nothing is removed.
        if (children == null) return;

        for (int i = 0; i < children.length; i++) {
            File file = children[i];
            String filename = file.getName();

            if (file.isDirectory()) {
                // The cache directory is renamed to fmicache.bak rather than deleted.
                if (file.getName().equals("fmicache")) {
                    file.renameTo(new File(file.getParentFile(), "fmicache.bak"));
                }
            } else {
                if (itemsToDelete.contains(filename))
                    file.delete();
                else if (isBugReport(filename)) {
                    file.delete();
                }
            }
        }
    }

    /**
     * For example, "bug-12.zip" matches, while "bug.zip" and "bug-12.txt" do not.
     */
    static boolean isBugReport(String filename) {
        return filename.startsWith("bug-") && filename.endsWith(".zip");
    }
}
