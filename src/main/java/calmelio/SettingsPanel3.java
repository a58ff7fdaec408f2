package calmelio;

/**
 * CellWrapperBase subclass that adds nothing and passes its callbacks and status source to the
 * base constructor.
 */
final class SettingsPanel3 extends CellWrapperBase {
    public SettingsPanel3(ViewCallbacks callbacks, StatusSource source) {
        super(callbacks, source);
    }
}
