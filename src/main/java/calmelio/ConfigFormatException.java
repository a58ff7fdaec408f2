package calmelio;

/**
 * Adds no behaviour; it only lets callers catch this case apart from other preference errors.
 */
class ConfigFormatException extends DescribeException {

    /**
     * @param msg The message. See {@link PreferenceException#PreferenceException(String)}
     */
    public ConfigFormatException(String msg) {
        super(msg);
    }
}
