/*
 * Log level that writes each item to the given logger at info level.
 */
package calmelio;

final class InsertHandler extends LogLevel {

    InsertHandler(String name) {
        super(name);
    }

    @Override
    public void log(Logger2 logger, Object item) {
        logger.info(item);
    }

}
