package calmelio;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

/**
 * Accepts files except directories and bug reports; a "license" file only if it can be read as
 * a read-only policy.
 */
class LicenseFileFilter implements FileFilter {
  LicenseFileFilter(SettingsMigratingApplication settingsMigratingApplication, AbstractCacheFile cacheFile) {
    this.application = settingsMigratingApplication;
    this.cacheFile = cacheFile;
  }

  @Override
  public boolean accept(final File file) {
    if (file.isDirectory()) {
      return false;
    }
    final String fileName = file.getName();
    if (SettingsMigratingApplication.isBugReport(fileName)) {
      return false;
    }
    // Only a file named exactly "license" is read, and it is accepted only if its content is a
    // read-only policy; unreadable or malformed files are rejected.
    if (Comparisons.equal(fileName, "license")) {
      try {
        // test if it is license file
        final ActionPolicy policy = cacheFile.readCache(file);
        return policy != null && policy.isReadOnly();
      } catch (final IOException e) {
        return false;
      } catch (final CacheFormatException e) {
        // if not valid, just ignore it...
        return false;
      }
    }
    // accept all other files
    return true;
  }

  final AbstractCacheFile cacheFile;
  final SettingsMigratingApplication application;
}
