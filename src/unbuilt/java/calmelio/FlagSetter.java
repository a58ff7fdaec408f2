package calmelio;

/**
 * Named setter that hands the value unchanged to logger.setFlag.
 */
final class FlagSetter extends AbstractSetter {

    FlagSetter(String name) {
        super(name);
    }

    @Override
    public void apply(Logger logger, Object value) {
        logger.setFlag(value);
    }
}
