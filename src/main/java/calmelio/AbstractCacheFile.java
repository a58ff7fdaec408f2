/*
 * Reads a signed header file from a configured directory and turns the parsed LicenseInfo into an
 * ActionPolicy based on its enabled flag, its dates and the subclass's rejection hook. Decoding
 * tries the primary key and secret first, then the fallback pair. setDirectory must be called
 * before anything that reaches getCacheFile, which rejects a null directory. load parses the
 * cache, moves an unreadable non-empty file to its backup name, creates an empty replacement and
 * stores the header that getHeader returns; getHeader throws until load has run. isStale,
 * findValidFile and readContents each parse the file again and leave the stored header alone.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public abstract class AbstractCacheFile {

    private final Logger2 logger;

    /**
     * Assigned only by load, which always leaves it non-null; getHeader throws while it is still
     * null.
     */
    private LicenseInfo header;

    /**
     * Stays null until setDirectory is called; getCacheFile fails on null through
     * Checks.checkNotNull.
     */
    private File directory;

    /**
     * parseHeader tries this pair only when both key and secret are non-null; otherwise it goes
     * straight to the fallback pair.
     */
    protected abstract String getPrimaryKey();

    protected abstract String getPrimarySecret();

    protected abstract String getFallbackKey();

    protected abstract String getFallbackSecret();

    /**
     * resolve compares this against the header's start date: a reference date strictly after the
     * start gives the cached policy.
     */
    protected abstract Date getReferenceDate();

    /**
     * Lenient mode makes an unparseable file count as not stale in isStale, and makes resolve
     * return null instead of a transient policy for a disabled header.
     */
    protected abstract boolean isLenient();

    public AbstractCacheFile(Logger2 logger) {
        this.logger = Checks.checkNotNull(logger);
    }

    public final LicenseInfo getHeader() {
        if (header == null) {
            throw new MissingHeaderException();
        }
        return header;
    }

    public final void setDirectory(File directory) {
        this.directory = directory;
    }

    public final File getCacheFile() {
        Checks.checkNotNull(directory);
        return new File(directory, CacheNames.getCacheFileName());
    }

    /**
     * The file is stale when it is missing, or when parsing fails and the mode isn't lenient.
     * Perpetual headers are judged by a "major-minor" hint in parentheses in the display name.
     * Other headers are stale when resolve gives null or a temporary policy.
     */
    public final boolean isStale() {
        File file = getCacheFile();
        if (!file.isFile()) {
            return true;
        }
        LicenseInfo header;
        try {
            header = parseHeader(file);
        } catch (Exception e) {
            return !isLenient();
        }

        // For example, "Pro (3-0)" gives major 3 and minor 0: it is not stale if the current major
        // version is 3, and otherwise stale, because a minor of 0 never matches. No parentheses, a
        // dash at either end of the hint or a non-numeric part all count as not stale.
        if (header.isPerpetual()) {
            final String displayName = header.getDisplayName();
            int start = displayName.indexOf('(');
            int end = displayName.indexOf(')');
            if ((start < 0) || (end < start)) {
                return false;
            }
            String hint = displayName.substring(start + 1, end);
            int dashPos = hint.indexOf('-');
            if (dashPos <= 0 || dashPos == hint.length() - 1) {
                return false;
            }
            try {
                final long major = Long.parseLong(hint.substring(0, dashPos));
                final long minor = Long.parseLong(hint.substring(dashPos + 1));
                if (major == VersionInfo.getMajorVersion()) {
                    return false;
                }
                if ((minor != 0) && (minor == VersionInfo.getMinorVersion())) {
                    return false;
                }
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        // resolve returns null only for a disabled header in lenient mode.
        ActionPolicy policy = resolve(header);
        return ((policy == null) || policy.isTemporary());
    }

    /**
     * Reads a file with the cache file's name from the given directory. It is accepted only when
     * its header is a trial with no end date. Read and format errors give null. getCacheFile is
     * used only for the name, but the directory must still be set.
     */
    public final File findValidFile(File directories) {
        File file = new File(directories, getCacheFile().getName());
        try {
            LicenseInfo header = readCache(file).getTarget();
            if (!header.isTrial() || header.hasEndDate()) {
                return null;
            }
            return file;
        } catch (CacheFormatException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    public final ActionPolicy load() {
        ActionPolicy runOnce = null;
        try {
            // An empty file counts as having no cache: readCache is skipped and runOnce stays
            // null.
            runOnce = !isEmptyFile(getCacheFile()) ? readCache(getCacheFile()) : null;
        } catch (FileNotFoundException e) {
            // file does not exist yet, this is OK
        } catch (CacheFormatException e) {
            // could not read cache, but had a file
            runOnce = ActionPolicy.transientPolicy();
        } catch (IOException e) {
            // could not read cache, but had a file
            logger.error("", e);
        }

        // if cache didn't parse, move it to the backup file and start with an empty one
        if ((runOnce == null) || (runOnce.getTarget() == null)) {
            // Only a non-empty file is moved aside, so an empty or missing file is left as it is.
            // The old backup is deleted first so the rename has a free target. The results of
            // delete and rename are not checked.
            if (!isEmptyFile(getCacheFile())) {
                final String absolutePath = getCacheFile().getAbsolutePath();
                File backupFile = new File(CacheNames.getBackupName(absolutePath));
                backupFile.delete();
                //noinspection ResultOfMethodCallIgnored
                new File(absolutePath).renameTo(backupFile);

                try {
                    // Leaves an empty file at the original path, so the next load takes the
                    // empty-file branch.
                    getCacheFile().createNewFile();
                } catch (IOException e) {
                    // no reason to report this
                }
            }
        }

        // The stored header falls back to a fresh LicenseInfo, so getHeader works after load even
        // when load returns null.
        header = (runOnce != null) ? runOnce.getTarget() : null;
        if (header == null) {
            header = new LicenseInfo();
        }

        return runOnce;
    }

    /**
     * Read and format errors pass to the caller. The result can be null in lenient mode when the
     * header is disabled.
     */
    public final ActionPolicy readCache(File file) throws IOException, CacheFormatException {
        return resolve(parseHeader(file));
    }

    /**
     * Returns the text of the first usable file, trying the cache and then its backup. Lines are
     * rejoined with '\n' and a blank result becomes null. Any IOException also gives null.
     */
    public final String readContents() {
        final File file = findReadableFile();
        if (file == null) {
            return null;
        }

        try {
            InputStream is = new FileInputStream(file);
            try {
                final BufferedReader reader = HeaderReader.openLines(is);
                final StringBuilder builder = new StringBuilder(1000);
                // Joining with '\n' replaces the original line endings and drops a trailing
                // newline.
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    if (builder.length() > 0) {
                        builder.append('\n');
                    }
                    builder.append(line);
                }
                return StringUtil.trimToNull(builder.toString());
            } finally {
                is.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Subclass hook whose default rejects nothing. isUsable consults it, and so does resolve for
     * enabled headers that have no end date.
     */
    protected boolean isRejected(LicenseInfo header) {
        return false;
    }

    /**
     * Format errors move on to the next candidate. An IOException on the cache file, such as a
     * missing file, ends the whole search with null, so the backup is not tried then.
     */
    private File findReadableFile() {
        try {
            final File targetFile = getCacheFile();
            try {
                final LicenseInfo header = parseHeader(targetFile);
                if (isUsable(header)) {
                    return targetFile;
                }
            } catch (CacheFormatException e) {
                // ignore
            }

            final File backupFile = new File(CacheNames.getBackupName(targetFile.getAbsolutePath()));
            try {
                final LicenseInfo header = parseHeader(backupFile);
                if (isUsable(header)) {
                    return backupFile;
                }
            } catch (CacheFormatException e) {
                // ignore
            }
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A file is usable when its header is enabled, has no end date and isn't rejected.
     */
    private boolean isUsable(LicenseInfo header) {
        return (header.isEnabled()) && !header.hasEndDate() && !isRejected(header);
    }

    /**
     * The checks run in a fixed order and the first match wins: disabled, a last-check date
     * already passed, an end date (passed or not), rejection, and finally the reference date
     * against the start date.
     */
    private ActionPolicy resolve(LicenseInfo header) {
        if (!header.isEnabled()) {
            return isLenient() ? null : ActionPolicy.transientPolicy();
        }

        final java.util.Date now = new Date();
        final Date lastCheck = header.getLastCheckDate();
        // A last-check date in the past gives the empty policy before the end date is looked at.
        if ((lastCheck != null) && now.after(lastCheck)) {
            return ActionPolicy.empty();
        }

        if (header.hasEndDate()) {
            if (now.after(header.getEndDate())) {
                return ActionPolicy.ephemeral();
            }
            return ActionPolicy.forTarget(header);
        }

        if (isRejected(header)) {
            return ActionPolicy.transientPolicy();
        }

        final Date referenceDate = getReferenceDate();
        // The comparison is strict: a reference date one day after the start gives cached(), while
        // the same instant or earlier gives ephemeralFor(header).
        if (referenceDate.after(header.getStartDate())) {
            return ActionPolicy.cached();
        }

        return ActionPolicy.ephemeralFor(header);
    }

    /**
     * The primary pair is used only when it decodes and yields an end date. A primary header
     * without an end date, or a format failure, falls through to the fallback pair, whose errors
     * propagate. An IOException from the primary attempt is not caught here.
     */
    private LicenseInfo parseHeader(File file) throws IOException, CacheFormatException {
        final String primaryKey = getPrimaryKey();
        final String primarySecret = getPrimarySecret();
        if (primaryKey != null && primarySecret != null) {
            try {
                final LicenseInfo header = parseFile(file, primaryKey, primarySecret);
                if (header.getEndDate() != null) {
                    return header;
                }
            } catch (CacheFormatException e) {
                // could not decode with the primary key
            }
        }
        return parseFile(file, getFallbackKey(), getFallbackSecret());
    }

    /**
     * A new HeaderReader is made for each call, and the stream is closed in finally even when
     * reading the signed content fails.
     */
    private static LicenseInfo parseFile(File file, String key, String secret)
            throws IOException, CacheFormatException {
        final HeaderReader reader = new HeaderReader(key, secret);
        FileInputStream fs = new FileInputStream(file);
        try {
            return new LicenseInfo(reader.readSigned(fs));
        } finally {
            fs.close();
        }
    }

    /**
     * Returns false for a missing path, so load still tries to read that path and gets a
     * FileNotFoundException.
     */
    private static boolean isEmptyFile(File file) {
        return file.isFile() && (file.length() == 0L);
    }

}
