/*
 * Wraps each dialog in a ScreenLimitedDialog; every wrapper shares this adapter's
 * SubframeRegistry.
 */
package calmelio;

final class SessionFactoryAdapter implements Converter {
    final SubframeRegistry delegate;

    SessionFactoryAdapter(SubframeRegistry delegate) {
        this.delegate = delegate;
    }

    @Override
    public ManagedFrame convert(DisplayableDialog input) {
        return new ScreenLimitedDialog(input, this.delegate);
    }
}
