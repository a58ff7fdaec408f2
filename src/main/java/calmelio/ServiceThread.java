/*
 * Thread whose run calls the subclass's execute and passes any Throwable, errors included, to
 * QGlobalExceptionHandler.report instead of letting it escape.
 */
package calmelio;

import com.miratra.core.log.util.QGlobalExceptionHandler;

import java.io.IOException;

public abstract class ServiceThread extends Thread {
	protected abstract void execute() throws IOException, ConfigException2;

	public ServiceThread() {
		super();
	}

	public ServiceThread(String name) {
		super(name);
	}

	@Override
	public final void run() {
		try {
			execute();
		} catch (Throwable u) {
			QGlobalExceptionHandler.report(u);
		}
	}
}
