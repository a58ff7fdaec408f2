package calmelio;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Some handy methods for file handling.
 * <p>
 * Used naming conventions:
 * <dl>
 * <dt>path</dt>
 * <dd>dir/[*name]</dest> (no leading or trailing slash, forward slashes as separators)</dd>
 * <dt>absPath</dt>
 * <dd>/path</dd>
 * <dt>dirPath</dt>
 * <dd>dir/[*name]/</dd>
 * <dt>absDirPath</dt>
 * <dd>/dirPath</dd>
 * </dl>
 */
public final class FileUtils {

    /**
     * This is a static class, the constructor is private.
     */
    private FileUtils() {
    }

    /**
     * Copies the specified sourceFile to the specified targetFile. The target
     * file's parent directory is created if needed.
     * 
     * @param sourceFile
     *            the file to copy
     * @param targetFile
     *            the name of the target file
     * @throws IOException
     *             if copying fails
     */
    public static void copyFile(File sourceFile, File targetFile)
            throws IOException {
        if (sourceFile == null || targetFile == null) {
            throw new NullPointerException("sourceFile and targetFile "
                    + "must not be null");
        }
        final File targetDir = targetFile.getParentFile();
        if (targetDir != null && !targetDir.exists()) {
            // mkdirs may return false if another thread created the directory in the meantime;
            // exists is checked first, so that race is reported as a failure.
            if (!targetDir.mkdirs()) {
                throw new IOException("Could not create directory '"
                        + targetDir + "'");
            }
        }
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new BufferedInputStream(new FileInputStream(sourceFile));
            output = new BufferedOutputStream(new FileOutputStream(targetFile));
            final byte[] buffer = new byte[32768];
            // read returns -1 at end of stream; a zero return also ends the loop, which
            // FileInputStream does not produce for a non-empty buffer.
            int length = input.read(buffer);
            while (length > 0) {
                output.write(buffer, 0, length);
                length = input.read(buffer);
            }
            output.flush();
        } finally {
            // Close errors are swallowed; output is flushed above, so a failed flush is reported
            // before this point.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Convenience method to ensure that a path begins with a slash.
     * 
     * @param path
     *            the path to ensure its leading slash
     * @return either <code>path</code> if its leading char is a slash, or
     *         <code>path</code> with a slash prepended
     */
    public static String ensureLeadingSlash(String path) {
        // The empty string becomes "/".
        return path.startsWith("/") ? path : "/" + path;
    }

    /**
     * Convenience method to strip a leading slash from a path.
     * 
     * @param path
     *            the path to strip any leading slash from
     * @return the path without leading slash
     */
    public static String stripLeadingSlash(String path) {
        // Only one leading slash is removed: "//a" becomes "/a".
        return path.startsWith("/") ? path.substring(1) : path;
    }

    /**
     * Convenience method to ensure that a path has a trailing slash. Does not
     * care if path starts with a slash or not.
     * 
     * @param path
     *            the path to ensure its trailing slash
     * @return either <code>path</code> if its trailing char is a slash, or
     *         <code>path</code> with a slash appended
     */
    public static String ensureTrailingSlash(String path) {
        return path.endsWith("/") ? path : path + '/';
    }

    /**
     * Convenience method to strip a trailing slash from a path.
     * 
     * @param path
     *            the path to strip any trailing slash from
     * @return the path without trailing slash
     */
    public static String stripTrailingSlash(String path) {
        // Removes a single slash only: "a//" becomes "a/", and "/" becomes "".
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    /**
     * Removes redundant slashes.
     * 
     * @param path
     *            the path to remove redundant slashes from
     * @return the resulting path containing no double slashes
     */
    public static String collapseSlashes(String path) {
        final StringBuilder sb = new StringBuilder(path);
        int i = 0;
        char lastChar = '\0';
        // The index advances only when nothing was deleted, so runs collapse fully: "a///b"
        // becomes "a/b".
        while (i < sb.length()) {
            final char ch = sb.charAt(i);
            if (ch == '/' && lastChar == '/') {
                sb.delete(i, i + 1);
            } else {
                lastChar = ch;
                ++i;
            }
        }
        return sb.toString();
    }

    /**
     * Convenience method to join two paths. Assumes that both paths do not
     * contain redundant slashes.
     * 
     * @param parentDirPath
     *            the first directory path, possibly with leading dot-slash
     *            (this parameter may be an empty string)
     * @param childDirPath
     *            the second directory path, possibly with leading dot-slash
     * @return the resulting absolute path, no leading dot-slash is prepended,
     *         no trailing slash is appended, leading slash is ensured
     */
    public static String joinPaths(String parentDirPath, String childDirPath) {
        // Both parts get a trailing slash and lose a leading "./". Example: "./x" and "./y/" give
        // "x/" and "y/", so the result is "/x/y".
        String absParentDirPath = stripDotPrefix(parentDirPath);
        String absChildDirPath = stripDotPrefix(childDirPath);
        return ensureLeadingSlash(stripTrailingSlash(absParentDirPath
                + stripLeadingSlash(absChildDirPath)));
    }

    /**
     * Returns the first line of the specified file.
     * 
     * @param file
     *            the file to read
     * @return the line as a string
     * @throws IOException
     *             if the file does not exist, could not be read or is empty
     */
    public static String readFirstLine(File file) throws IOException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            final String result = reader.readLine();
            // readLine returns null only for an empty file; a first line that is blank is returned
            // as "".
            if (result == null) {
                throw new IOException("Could not read content from " + file);
            }
            return result;
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Convenience method to get the first line of the specified file.
     * 
     * @param file
     *            the file to read the first line from
     * @return the first line without redundant slashes
     * @throws IOException
     *             if <code>file</code> does not exist, could not be read or
     *             is empty
     */
    public static String readNonEmptyLine(File file) throws IOException {
        final String result = FileUtils.readFirstLine(file);
        // readFirstLine already throws on an empty file, so this branch is never taken.
        if (result == null) {
            throw new IOException("Empty file " + file.getAbsolutePath());
        }
        return FileUtils.collapseSlashes(result);
    }

    /**
     * Resolves the specified path against the context and returns it
     * without a leading slash.
     * 
     * @param context
     *            the context
     * @param path
     *            a path to be resolved
     * @return the resolved path without leading slash
     * @throws EntryException
     *             if the context's path cannot be determined
     */
    public static String resolveRelative(ProjectContext3 context,
            RepositoryPath path) throws EntryException {
        RepositoryPath entry = resolveEntry(path, context);
        return normalizeEntry(entry, false);
    }

    

    /**
     * Resolves the specified path against the context's local path.
     */
    public static RepositoryPath resolveEntry(RepositoryPath path,
            ProjectContext3 context) throws EntryException {
        return RepositoryPath
                .forRepoPath(fetchLocal(context), path.getPath());
    }

    public static Path resolveLocal(Path fsFullPath, ProjectContext3 projectContext)
            throws EntryException {
        return Path.create(fetchLocal(projectContext), fsFullPath.getPath());
    }

    /**
     * Makes sure that the resulting path does not start with a slash. An
     * empty result is mapped to a dot if <code>rootIsDot</code> is set.
     */
    public static String normalizePath(String path, boolean rootIsDot) {
        // Make sure to delete leading slash
        final String result;
        // Only one leading slash is removed; with rootIsDot, "/" maps to ".".
        if (path.startsWith("/")) {
            result = path.substring(1);
        } else {
            result = path;
        }

        // Map an empty result to a dot if requested
        if (rootIsDot) {
            if (result.length() == 0) {
                return ".";
            }
        }
        
        return result;
    }

    /**
     * Delegates to normalizePath(entry.getPath()).
     */
    public static String normalizeEntry(ResourcePath entry, boolean rootIsDot) {
        return normalizePath(entry.getPath(), rootIsDot);
    }

    /**
     * Ensures a trailing slash and strips a leading dot-slash.
     */
    private static String stripDotPrefix(String path) {
        String result = path;
        result = ensureTrailingSlash(result);
        // Applied after the trailing slash is added, so "." alone becomes "./" and then "".
        if (result.startsWith("./")) {
            result = result.substring(2);
        }
        return result;
    }

    private static Path fetchLocal(ProjectContext3 projectContext)
            throws EntryException {
        RepositoryResolver fs = projectContext.getFiles();
        RemoteAccess log = projectContext.getLog();
        final Path fsFullPath;
        try {
            // IOException from the lookup is wrapped so callers deal only with EntryException.
            fsFullPath = fs.findFile(log);
        } catch (IOException e) {
            throw new EntryException(e);
        }
        return fsFullPath;
    }
}
