package calmelio;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FileUtils2 {
    public static File createTempDir(String prefix, String suffix) throws IOException {
        return createTempDirIn(null, prefix, suffix);
    }

    public static File createTempDirIn(File dir, String prefix, String suffix) throws IOException {
        // Reserves a unique name through a temp file, then swaps it for a directory; the result of
        // delete is not checked, and a failed mkdirs throws.
        final File dummy = File.createTempFile(prefix, suffix, dir);
        dummy.delete();
        if (!dummy.mkdirs()) {
            throw new IOException("Could not create directory '" + dummy.getAbsolutePath() + "'.");
        }
        return dummy;
    }

    public static boolean deleteRecursively(File dir) {
        // Returns false for null or non-directories; failures deleting children show only as a
        // false final delete.
        if (dir == null || !dir.isDirectory()) {
            return false;
        }

        for (File child : (List<File>) listChildren(dir)) {
            if (child.isDirectory() && !Files.isSymbolicLink(child.toPath())) {
                deleteRecursively(child);
            } else {
                child.delete();
            }
        }

        return dir.delete();
    }

    public static void deleteFile(File file) throws IOException {

        // A missing file counts as success; only a failed delete of an existing file throws.
        if (!file.exists()) {
            return;
        } // Guess it was already deleted

        if (!file.delete()) {
            final StringBuilder message = new StringBuilder();
            message.append("Could not delete '");
            message.append(file.getAbsolutePath());
            message.append("'.");
            throw new IOException(message.toString());
        }
    }

    /**
     * Copies a directory recursively.
     *
     * @param src     Source directory.
     * @param dst     Destination directory.
     * @param useFake when set, a file that fails to copy is deleted and skipped
     * @param filter  Filter for the files to copy, never {@code null}.
     * @throws IOException Unable to perform copy.
     */
    public static void copyDirectory(File src, File dst, boolean useFake, FileFilter filter)
            throws IOException {
        Preconditions.checkNotNull(filter);

        // A missing or non-directory source copies nothing, without error.
        if (src == null || !src.exists() || !src.isDirectory()) {
            return;
        }

        for (File file : (List<File>) listChildren(src)) {
            if (!filter.accept(file)) {
                continue;
            }

            // The filter applies to directories too, so a rejected directory skips its whole
            // subtree.
            final File destination = new File(dst, file.getName());

            if (file.isDirectory()) {
                destination.mkdirs();
                copyDirectory(file, destination, useFake, filter);
            } else {
                try {
                    copyFile(file, destination);
                } catch (IOException error) {
                    // failures are only tolerated when requested
                    if (!useFake) {
                        throw error;
                    }

                    // With useFake, a partly written target is removed so no truncated file is
                    // left.
                    destination.delete();
                    continue;
                }
            }
        }
    }

    /**
     * Best effort to figure out if a given file is maybe a symlink (or shortlink).
     *
     * @param dir The directory to examine.
     * @return True if likely is a symlink.
     */
    public static boolean isSymlink(File dir) {
        try {
            final String fileAbsolutePath = dir.getCanonicalPath();
            // Any difference between canonical and absolute path counts, so relative parts such as
            // ".." also give true.
            return !dir.getAbsolutePath().equals(fileAbsolutePath);
        } catch (IOException error) {
            return false;
        }
    }

    /**
     * Appends a separator if the path does not end with one.
     *
     * @param input Input.
     * @return String.
     */
    public static String withTrailingSeparator(String input) {
        if (input.endsWith(File.separator) || input.endsWith("/")) {
            return input;
        }

        return input + File.separatorChar;
    }

    /**
     * Removes a trailing separator, if any.
     *
     * @param input Input.
     * @return String.
     */
    public static String withoutTrailingSeparator(String input) {
        if (input.endsWith(File.separator) || input.endsWith("/")) {
            // Cuts by File.separator's length, so "/" on a platform with a longer separator would
            // cut wrongly; both are one char on common platforms.
            return input.substring(0, (input.length() - File.separator.length()));
        }

        return input;
    }

    public static String readText(InputStream stream) throws IOException {
        BufferedReader input = null;
        try {
            final StringBuilder rval = new StringBuilder();
            // Decodes with the platform default charset.
            input = new BufferedReader(new InputStreamReader(stream));

            int chr = input.read();
            while (chr >= 0) {
                rval.append((char) chr);
                chr = input.read();
            }

            return rval.toString();
        } finally {

            if (input != null) {
                try {
                    input.close();
                } catch (IOException error) {
                    // What can we do?
                }
            }

        }
    }

    /**
     * Copies all bytes of the input to the output and flushes the output.
     *
     * @param in
     * @param out
     * @throws IOException
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {

        try {

            final byte[] buf = new byte[4 * 16384];

            int len = in.read(buf);

            // Stops at the first read of 0 or less, not only at -1.
            while (len > 0) {

                out.write(buf, 0, len);
                len = in.read(buf);
            }

        } finally {

            // Flushes even when copying fails, but never closes; closing is the caller's job.
            out.flush();
        }
    }

    /**
     * Copies a file. If the destination is a directory, the copy keeps the
     * source's name inside it.
     *
     * @param srcFile The source. Must exist.
     * @param dstFile The destination.
     */
    public static void copyFile(File srcFile, File dstFile) throws IOException {
        final File destination;

        if (dstFile.isDirectory()) {
            // A directory destination gets the source's name inside it.
            destination = new File(dstFile, srcFile.getName());
        } else {
            destination = dstFile;
        }

        final InputStream in = new FileInputStream(srcFile);

        try {
            final OutputStream out = new FileOutputStream(destination);

            try {
                // OK to copy...
                FileUtils2.copyStream(in, out);

            } finally {

                // Close destination stream
                try {
                    out.close();
                } catch (IOException error) {
                    final Logger2 LOG = ServiceRegistry.getLogger("q.io");
                    LOG.error("Could not close output stream for " +
                            destination, error);
                }

            }

        } finally {

            // Close source
            try {
                in.close();
            } catch (IOException error) {
                final Logger2 LOG = ServiceRegistry.getLogger("q.io");
                LOG.error("Could not close input stream for " + srcFile, error);
            }

        }
    }

    public static void downloadFile(URL source, File destination) {
        try {
            final InputStream sourceStream = source.openStream();

            try {
                final FileOutputStream sink = new FileOutputStream(destination);

                try {
                    copyStream(sourceStream, sink);
                } finally {
                    try {
                        sink.close();
                    } catch (IOException e) {
                        final Logger2 LOG = ServiceRegistry.getLogger("q.io");
                        LOG.error("Could not close output stream for " + destination, e);
                    }
                }
            } finally {
                try {
                    sourceStream.close();
                } catch (IOException e) {
                    final Logger2 LOG = ServiceRegistry.getLogger("q.io");
                    LOG.error("Could not close input stream for URL " + source, e);
                }
            }
        } catch (Throwable error) {
            // Checked IOExceptions are rethrown unchecked, since there is no throws clause.
            throw sneakyThrow(error);
        }
    }

    /**
     * For some reason or other java does not give you undestandable encoding
     * names except when opening an InputStreamReader.
     *
     * @return The default encoding.
     */
    public static String defaultEncoding() {
        // The encoding name comes from a reader on an empty stream, since InputStreamReader
        // reports it.
        return new InputStreamReader(new EmptyInputStream()).getEncoding();
    }

    public static void downloadText(
            URL source,
            File destination,
            String sourceEncoding,
            String destEncoding,
            TextWriter writer) {
        try {
            final InputStream sourceStream = source.openStream();

            try {
                final BufferedReader in =
                        new BufferedReader(new InputStreamReader(sourceStream, sourceEncoding));
                final BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(destination), destEncoding));

                try {

                    // Named first, but true means a line has been written; the writer output goes
                    // only between lines, so nothing trails the last one.
                    boolean first = false;

                    String line = in.readLine();

                    while (line != null) {
                        if (first) {
                            writer.writeTo(out);
                        } else {
                            first = true;
                        }

                        out.write(line);
                        line = in.readLine();
                    }

                } finally {
                    try {
                        out.close();
                    } catch (IOException e) {
                        final Logger2 LOG = ServiceRegistry.getLogger("q.io");
                        LOG.error("Could not close output stream for " +
                                destination, e);
                    }
                }
            } finally {
                try {
                    sourceStream.close();
                } catch (IOException e) {
                    final Logger2 LOG = ServiceRegistry.getLogger("q.io");
                    LOG.error("Could not close input stream for URL " + source, e);
                }
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static void ensureDirectory(File dir) throws IOException {
        if (dir.isDirectory()) {
            return;
        }
        // An existing plain file blocks creation with a clear message, not a bare mkdirs failure.
        if (dir.isFile()) {
            final StringBuilder message = new StringBuilder();
            message.append("Could not create directory '");
            message.append(dir.getAbsolutePath());
            message.append("' because ");
            message.append("there already exists a file with ");
            message.append("same name.");
            throw new IOException(message.toString());
        } else {
            if (!dir.mkdirs()) {
                final StringBuilder message = new StringBuilder();
                message.append("Could not create directory '");
                message.append(dir.getAbsolutePath());
                message.append("'.");
                throw new IOException(message.toString());
            }
        }
    }

    /**
     * Normalized names of the children; empty if the directory can't be listed.
     *
     * @param dir Never {@code null}.
     * @return Never {@code null}.
     */
    public static Collection listNames(File dir) {
        final String[] names = dir.list();

        if (names == null) {
            // dir.list returns null on I/O errors or non-directories; callers get an empty list.
            return Collections.emptyList();
        }

        final Collection rval = new ArrayList(names.length);

        for (String name : names) {
            // Names are normalized, so child Files may hold normalized names, not the raw ones on
            // disk.
            rval.add(NameNormalizer.normalize(name));
        }

        return rval;
    }

    /**
     * Get absolute paths of all children.
     *
     * @param dir Never {@code null}.
     * @return Never {@code null}.
     */
    public static List listFiles(File dir) {
        return listChildren(dir);
    }

    public static List listChildren(File dir) {
        final Collection names = listNames(dir);

        return toChildFiles(dir, names);
    }

    private static List toChildFiles(File parent, Collection names) {
        final List rval = new ArrayList(names.size());
        final Iterator iterator = names.iterator();
        while (iterator.hasNext()) {
            final String name = (String) iterator.next();
            final File child = new File(parent.getPath(), name);
            rval.add(child);
        }

        return rval;
    }

    /**
     * Get absolute paths of all files and directories under a directory up to
     * X level -deep.
     *
     * @param dir Never {@code null}. Must be valid and expected to be a
     *            directory, at least if first invoked.
     * @param n   > 0.
     * @return Files up to X levels deep into a directory.
     */
    public static List listFilesToDepth(File dir, int n) {
        return collectFilesToDepth(dir, n);
    }

    /**
     * Level 1 gives direct children only; each nested call lowers the level by one.
     */
    public static List collectFilesToDepth(File directory, int level) {
        Preconditions.checkNotNull(directory);
        Preconditions.checkTrue(level > 0);

        level--;

        final Collection names = listNames(directory);
        final List files = new ArrayList(names.size());
        final Iterator iterator = names.iterator();
        while (iterator.hasNext()) {
            final String name = (String) iterator.next();
            final File child = new File(directory.getPath(), name);
            files.add(child);
            // Directories are listed before their contents, in depth-first order.
            if (child.isDirectory() && level > 0) {
                files.addAll(collectFilesToDepth(child, level));
            }
        }

        return files;
    }

    /**
     * Check whether a file is hidden. On Mac, paths inside ".app" bundles
     * count as hidden. Where names starting with a dot mark hidden files,
     * that rule is used; otherwise {@link File#isHidden()} decides, except
     * for nameless roots on Windows and OS/2.
     *
     * @param file Cannot be {@code null} but there is no check for if can read.
     * @return True if is hidden.
     */
    public static boolean isHiddenFile(File file) {
        if (PlatformInfo.isMac()) {
            final String checkPath;
            if (file.isDirectory()) {
                // The trailing separator lets a directory named "x.app" match ".app/" too.
                checkPath = withTrailingSeparator(file.getPath());
            } else {
                checkPath = file.getPath();
            }

            if (StringUtil.contains(checkPath, ".app/")) {
                return true;
            }
        }

        // On slash-separated platforms only a leading dot counts; File.isHidden is not used.
        if (PlatformInfo.isSlashSeparated()) {
            // We are in posix!
            return file.getName().startsWith(".");
        } else {
            if (PlatformInfo.isWindows() || PlatformInfo.isOS2()) {
                // Nameless roots such as drive roots are never reported hidden.
                if (file.getName().length() == 0) {
                    return false;
                }
            }
        }

        return file.isHidden();
    }

    /**
     * Check whether any file of the list is, by canonical path, the file
     * with the given name in its own parent directory.
     *
     * @param files The files to check.
     * @param name  The name to look for.
     * @return True if such a file is in the list.
     */
    public static boolean hasSiblingNamed(List files, String name) {
        File check = null;

        File previousParent = null;
        for (File file : (List<File>) files) {
            final File parent = file.getParentFile();
            // The canonical target is worked out again only when the parent changes, so grouped
            // lists resolve once per directory.
            if (!parent.equals(previousParent)) {
                try {
                    check = new File(parent, name).getCanonicalFile();
                    previousParent = parent;
                } catch (IOException error) {
                    // If the target can't be resolved, the file is skipped and previousParent
                    // stays, so the next file tries again.
                    continue;
                }
            }

            try {
                if (file.getCanonicalFile().equals(check)) {
                    return true;
                }
            } catch (IOException error) {
                // files that can't be resolved don't match
            }
        }

        return false;
    }

    public static byte[] digest(StreamSource2 source)
            throws IOException, NoSuchAlgorithmException {

        return digestWith(source, "SHA");
    }

    public static byte[] digestWith(StreamSource2 source, String algorithm)
            throws IOException, NoSuchAlgorithmException {
        final byte[] rval;

        final MessageDigest md = MessageDigest.getInstance(algorithm);
        final InputStream in = source.openStream();

        try {

            final byte[] buffer = new byte[64 * 1024];
            boolean empty = true;

            int read = in.read(buffer);

            while (read > 0) {
                md.update(buffer, 0, read);

                // Always true inside the loop; empty stays true only if the first read gives no
                // bytes.
                if (read > 0) {
                    empty = false;
                }

                read = in.read(buffer);
            }

            // Empty input gives a zero-length array, not the algorithm's digest of no data.
            if (empty) {
                rval = new byte[0];
            } else {
                rval = md.digest();
            }

        } finally {

            in.close();
        }

        return rval;
    }

    /**
     * Compares two streams byte by byte.
     */
    private static boolean streamsEqual(InputStream a, InputStream b)
            throws IOException {
        final BufferedInputStream left = new BufferedInputStream(a);
        final BufferedInputStream right = new BufferedInputStream(b);

        while (true) {
            final int chr = left.read();

            // Both streams are read every pass; equal -1 values mean both ended together.
            if (chr != right.read()) {
                return false;
            }

            if (chr == -1) {
                break;
            }
        }

        return true;
    }

    /**
     * Determine whether two files are the same in contents. Does not check
     * write dates etc.
     *
     * @param left  The left source file.
     * @param right The right source file.
     * @return True if the contents are the same.
     */
    public static boolean filesEqual(File left, File right) throws IOException {
        final FileInputStream l = new FileInputStream(left);

        try {
            final FileInputStream r = new FileInputStream(right);

            try {
                return FileUtils2.streamsEqual(l, r);
            } finally {
                // Inner try closes the right stream even if comparing fails; the outer one closes
                // the left.
                r.close();
            }
        } finally {
            l.close();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
