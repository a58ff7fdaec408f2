/*
 * Handles one properties file. It can copy a bundled resource into place when the file is missing.
 * It can copy the file's entries into the system properties. It can derive an AppData that uses
 * the file's folder.
 */
package calmelio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;

public class PropertyFileLoader {
    private final File file;
    private final String excludePrefix;

    public PropertyFileLoader(File file, String excludePrefix) {
        this.file = file;
        this.excludePrefix = excludePrefix;
    }

    public AppData relocate(AppData appData) {
        File parentLocation = this.file.getParentFile();
        // If the file sits in the config dir, the cache dir is passed along with the folder;
        // otherwise the config dir is.
        File databaseLocation = parentLocation.equals(appData.getConfigDir())
                ? appData.getCacheDir() : appData.getConfigDir();
        AppData relocated = AppData.create(appData.getBase(),
                appData.getDefaultDir(), parentLocation, databaseLocation);
        return relocated;
    }

    public void extractResource(String resourcePath) {
        // An existing file is left untouched, so changes made to it are kept.
        if (this.file.exists()) {
            return;
        }
        // The copy uses ISO-8859-1 on both sides, which is the encoding Properties.load expects
        // from a byte stream.
        FileUtils2.downloadText(this.getClass().getResource(resourcePath),
                this.file, "ISO-8859-1", "ISO-8859-1", LineSeparatorWriter.getInstance());
    }

    public void loadSystemProperties() {
        try {
            Properties source = new Properties();
            InputStream input = new FileInputStream(this.file);
            try {
                source.load(input);
            } finally {
                // Closed before the entries are applied; the finally block also closes it when
                // load fails.
                input.close();
            }
            Iterator iterator = source.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // A key equal to excludePrefix is left out of the system properties.
                if (Comparisons.equal(key, this.excludePrefix)) {
                    continue;
                }
                String value = StringUtil
                        .trimToEmpty(source.getProperty(key));
                // Strips one pair of surrounding quotes, e.g. "\"a b\"" becomes "a b"; a lone
                // quote stays as it is.
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                System.setProperty(key, value);
            }
        } catch (IOException ex) {
            // The IOException leaves unwrapped, as a checked exception, even though the method
            // declares none.
            throw PropertyFileLoader.<RuntimeException>sneakyThrow(ex);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable is thrown unchanged; the return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
