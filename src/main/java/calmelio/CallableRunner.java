/*
 * Runs a ValueSupplier2 as a Runnable and keeps either its value or the Exception it threw. The
 * synchronized accessors let another thread read both after run; before run both are null.
 */
package calmelio;

class CallableRunner implements Runnable {
	private final ValueSupplier2 callable;
	private Object result;
	private Exception exception;

	public CallableRunner(ValueSupplier2 source) {
		this.callable = source;
	}

	@Override
	public synchronized void run() {
		try {
			result = callable.get();
		} catch (Exception e) {
			exception = e;
		}
	}

	public synchronized Object getResult() {
		return result;
	}

	public synchronized Exception getError() {
		return exception;
	}
}
