/*
 * Drains a process's standard output and error on the given executor, reading one byte at a time
 * and logging each byte at debug level. pump passes no target streams, so the bytes are only
 * logged and discarded.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamPumper implements Runnable {

	public static void pump(Process process, Executor outerExecutor) {
		attachPumps(process, null, null, outerExecutor);
	}

	private final String label;

	private final InputStream in;

	private final OutputStream out;

	private StreamPumper(String label, InputStream in, OutputStream out) {
		this.label = Preconditions.checkNotNull(label);
		this.in = Preconditions.checkNotNull(in);
		this.out = out;
	}

	@Override
	public void run() {
		Logger2 log = ServiceRegistry.getLogger("q.process");
		try {
			// The loop runs until read returns -1. An IOException ends the loop and is logged only
			// at debug level.
			for (int b = in.read(); b != -1; b = in.read()) {
				if (log.isDebugEnabled()) {
					// Bytes from 32 to 127 also show their character: byte 65 logs its hex form
					// followed by " A", while byte 10 logs only the hex form.
					log.debug(label + ": " + StringUtil.toHex(b, 2) + (b >= 32 & b < 128 ? " " + (char) b : ""));
				}

				if (out != null) {
					out.write(b);
				}
			}
			log.debug(label + ": reached end of stream");
		} catch (IOException ex) {
			log.debug("error reading process output/error", ex);
		}
	}

	private static void attachPumps(Process process, OutputStream processOut, OutputStream processErr, Executor applicationExecutor) {
		applicationExecutor.execute(new StreamPumper("out", process.getInputStream(), processOut));
		applicationExecutor.execute(new StreamPumper("err", process.getErrorStream(), processErr));
	}
}
