/*
 * Message sink whose accept method discards every message it receives.
 */
package calmelio;

final class NoOpSink implements MessageSink {
	@Override
	public void accept(String message) {
	}

}
