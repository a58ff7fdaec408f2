package calmelio;

/**
 * Named setter that hands the value unchanged to the logger's setNumber.
 */
final class NumberSetter extends AbstractSetter {

    NumberSetter(String name) {
        super(name);
    }

    @Override
    public void apply(Logger logger, Object value) {
        logger.setNumber(value);
    }
}
