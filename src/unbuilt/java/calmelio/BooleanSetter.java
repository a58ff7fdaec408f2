package calmelio;

/**
 * Named setter that hands the value unchanged to the logger's setBoolean.
 */
final class BooleanSetter extends AbstractSetter {

    BooleanSetter(String name) {
        super(name);
    }

    @Override
    public void apply(Logger logger, Object value) {
        logger.setBoolean(value);
    }
}
