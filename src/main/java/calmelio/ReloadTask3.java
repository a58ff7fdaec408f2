/*
 * Runnable that, when run, asks the settings loader to clear backups for the stored context.
 */
package calmelio;

class ReloadTask3 implements Runnable {
    final SelectionHandler5 context;
    final SettingsLoader loader;

    ReloadTask3(SettingsLoader loader, SelectionHandler5 context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void run() {
        this.loader.clearBackups(this.context);
    }
}
