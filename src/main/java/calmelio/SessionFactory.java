/*
 * Creates a fresh SettingsPanel4 for the held host key each time get is called.
 */
package calmelio;

class SessionFactory implements ValueSupplier2 {
    final HostKey context;

    final CommitChecker owner;

    SessionFactory(CommitChecker owner, HostKey context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public DialogPage get() {
        return new SettingsPanel4(context);
    }
}
