package calmelio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * File permissions utility class, uses command line tools where Java API is not enough.
 */
public final class FilePermissions {
    private static final Logger2 log = ServiceRegistry.getLogger("sm.io.permissions");
    /**
     * Setting the system property to true turns every set operation into a no-op.
     */
    private static final boolean permissionsDisabled = Boolean.getBoolean("calmelio.permissions.disable");

    /**
     * Set permissions of a file.
     *
     * @param file the file to set permissions.
     * @param permission permissions to set, may be null (default permission is assumed).
     * @throws IOException if an I/O error occurs.
     */
    public static void setPermissions(File file, Permission permission) throws IOException {
        if (permissionsDisabled) {
            return;
        }

        // A missing permission is treated as writable.
        if (permission == null) {
            permission = Permission.FALLBACK_MODE;
        }

        // Platforms that are neither Windows nor slash separated are left unchanged.
        if (PlatformInfo.isWindows()) {
            applyAttrib(file, permission.isUserWrite());
        } else if (PlatformInfo.isSlashSeparated()) {
            applyChmod(file, permission.toSymbolic());
        }
    }

    /**
     * Sets writable property of a file.
     *
     * @param file     the file to set permissions.
     * @param writable true if the file should be writable, false if it should not.
     * @throws IOException if an I/O error occurs.
     */
    public static void setWritable(File file, boolean writable) throws IOException {
        if (permissionsDisabled) {
            return;
        }

        if (PlatformInfo.isWindows()) {
            applyAttrib(file, writable);
        } else if (PlatformInfo.isSlashSeparated()) {
            // Only the owner's write bit is changed.
            applyChmod(file, writable ? "u+w" : "u-w");
        }
    }

    /**
     * Retrieves the permissions of a file.
     *
     * @param file file whose permissions are to be retrieved.
     * @return a retrieved Permission object.
     * @throws IOException if an I/O error occurs.
     */
    public static Permission getPermissions(File file) throws IOException {
        // Reads the first ten characters of the ls listing, the mode field, as the permission.
        if (PlatformInfo.isSlashSeparated()) {
            String[] cmd = {"ls", "-l", file.getAbsolutePath()};

            if (log.isDebugEnabled()) {
                log.debug("Executing '" + joinCommand(cmd) + "'");
            }

            try {
                Process process = Runtime.getRuntime().exec(cmd);

                String input;
                InputStream stream = process.getInputStream();
                try {
                    Reader reader = new InputStreamReader(stream);
                    char[] values = new char[10];
                    for (int i = 0; i < values.length; i++) {
                        int c = reader.read();
                        // Control characters, non-ASCII output and end of stream (-1) all fail the
                        // parse.
                        if (c < 32 || c > 127) {
                            throw new IOException("Could not parse output of '" + joinCommand(cmd) + "'");
                        }
                        values[i] = (char) c;
                    }

                    // Discard rest of the stream
                    while (reader.read() != -1) {
                    }

                    input = new String(values);
                } finally {
                    stream.close();
                }

                try {
                    process.waitFor();
                } finally {
                    // Destroyed even when the wait is interrupted.
                    process.destroy();
                }

                return Permission.parseListing(input);
            } catch (IOException e) {
                log.debug("IOError executing '" + joinCommand(cmd) + "'", e);  // NOI18N
                throw e;
            } catch (InterruptedException e) {
                throw new IOException("Could not wait for command '" + joinCommand(cmd) +
                                      "'to be finished");
            }
        } else {
            // Elsewhere only writability can be learned.
            return file.canWrite() ? Permission.FALLBACK_MODE : Permission.DEFAULT_MODE;
        }
    }

    private static void applyAttrib(File file, boolean writable) throws IOException {
        // attrib runs only when the current write state differs.
        boolean changeRequired = (writable != file.canWrite());
        if (!changeRequired) {
            return;
        }

        String[] cmd = {"attrib", writable ? "-r" : "+r", file.getAbsolutePath()};

        runCommand(cmd);
    }

    private static void applyChmod(File file, String options) throws IOException {
        String[] cmd = {"chmod", options, file.getAbsolutePath()};

        runCommand(cmd);
    }

    private static void runCommand(String[] cmd) throws IOException {
        if (log.isDebugEnabled()) {
            log.debug("Executing '" + joinCommand(cmd) + "'");
        }

        Process process;
        try {
            process = Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            log.debug("IOError executing '" + joinCommand(cmd) + "'", e);  // NOI18N
            throw e;
        }

        try {
            // The exit code is ignored; an interrupt becomes an IOException.
            process.waitFor();
        } catch (InterruptedException e) {
            throw new IOException("Could not wait for command '" + joinCommand(cmd) +
                                  "'to be finished");
        } finally {
            process.destroy();
        }
    }

    private static String joinCommand(String[] cmd) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < cmd.length; i++) {
            if (text.length() > 0) {
                text.append(' ');
            }
            String s = cmd[i];
            text.append(s);
        }
        return text.toString();
    }
}
