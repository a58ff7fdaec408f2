/*
 * A single shared result listener that logs the message of each SettingsException at fatal level
 * and does nothing else; the private constructor makes getInstance's object the only one.
 */
package calmelio;

public final class DescriptionErrorHandler implements ResultListener {
    private static final Logger2 log = ServiceRegistry.getLogger("q.description.xml");
    private static final ResultListener INSTANCE = new DescriptionErrorHandler();

    public static ResultListener getInstance() {
        return INSTANCE;
    }

    private DescriptionErrorHandler() {
    }

    @Override
    public void onResult(SettingsException exception) {
        log.fatal(exception.getMessage());
    }
}
