/*
 * Log level that writes each item to the given logger at debug level.
 */
package calmelio;

final class DeleteHandler extends LogLevel {

    DeleteHandler(String name) {
        super(name);
    }

    @Override
    public void log(Logger2 logger, Object item) {
        logger.debug(item);
    }
}
