package calmelio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A local CVS repository made with Debian's cvs command, for tests that need real server output.
 */
final class CvsFixture {
    /**
     * The repository that cvs init creates.
     */
    final File root;
    /**
     * Checkouts go here.
     */
    final File work;

    CvsFixture(File dir) throws IOException, InterruptedException {
        root = new File(dir, "cvsroot");
        work = new File(dir, "work");
        work.mkdirs();
        // dir must already exist; cvs runs in it.
        run(dir, "cvs", "-d", root.getPath(), "init");
    }

    /** Imports the given files (name, content pairs) as module {@code module} and checks it out. */
    File importModule(String module, String... nameContent) throws IOException, InterruptedException {
        // Imports from outside the work tree, so the checkout into work/module cannot meet the
        // import sources.
        File src = new File(work.getParentFile(), "import-" + module);
        src.mkdirs();
        // nameContent holds name, content pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < nameContent.length; i += 2) {
            write(new File(src, nameContent[i]), nameContent[i + 1]);
        }
        // -m keeps cvs from opening an editor; import needs both a vendor and a release tag.
        run(src, "cvs", "-d", root.getPath(), "import", "-m", "initial", module, "vendor", "start");
        run(work, "cvs", "-d", root.getPath(), "checkout", module);
        return new File(work, module);
    }

    static void write(File file, String content) throws IOException {
        // Creates parent directories, so names may include subdirectories.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs a command in dir and returns its standard output; fails on a non-zero exit. */
    static String run(File dir, String... command) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(Arrays.asList(command));
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir);
        pb.environment().put("CVS_RSH", "ssh");
        // With stderr discarded only stdout is piped, so it alone must be drained for the process
        // to finish.
        pb.redirectError(ProcessBuilder.Redirect.DISCARD);
        Process p = pb.start();
        String out;
        // All output is read before waitFor, so the process never blocks on a full pipe.
        try (InputStream in = p.getInputStream()) {
            out = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (p.waitFor() != 0) {
            // The output is lost on failure; only the command is reported.
            throw new IOException("failed: " + cmd);
        }
        return out;
    }

    /** Hands each connection on {@code pserver} to its own "cvs pserver" for this repository. */
    void servePserver(ServerSocket pserver) {
        try {
            while (true) {
                Socket socket = pserver.accept();
                Process server = new ProcessBuilder("cvs", "-f", "--allow-root=" + root.getPath(), "pserver")
                        .redirectError(ProcessBuilder.Redirect.INHERIT).start();
                pump(socket.getInputStream(), server.getOutputStream());
                pump(server.getInputStream(), socket.getOutputStream());
            }
        } catch (IOException closed) {
            // the test is over
        }
    }

    private static void pump(InputStream in, OutputStream out) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[8192];
            // Closing both streams at the end passes end of stream on; closing the process's input
            // ends its session.
            try (InputStream from = in; OutputStream to = out) {
                for (int n = from.read(buffer); n >= 0; n = from.read(buffer)) {
                    to.write(buffer, 0, n);
                    to.flush();
                }
            } catch (IOException ignored) {
                // connection closed
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
