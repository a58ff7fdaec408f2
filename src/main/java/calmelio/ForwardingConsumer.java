/*
 * Reports each handled path as the progress message of the wrapped DoubleHandler, leaving the
 * progress value untouched.
 */
package calmelio;

import static calmelio.Checks.checkNotNull;

final class ForwardingConsumer implements RevisionHandler {
	private final DoubleHandler consumer;

	ForwardingConsumer(DoubleHandler consumer) {
		checkNotNull(consumer);

		this.consumer = consumer;
	}

	@Override
    public void handle(Path el) {
		consumer.setMessage(UpdateStrings.getUpdatingMessage(el));
	}
}
