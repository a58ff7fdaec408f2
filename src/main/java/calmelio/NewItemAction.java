/*
 * Action that reloads the log tab's colours from a fresh colour settings store.
 */
package calmelio;

class NewItemAction extends TimedAction2 {
    final LogTab owner;

    NewItemAction(LogTab logTab) {
        super();
        owner = logTab;
    }

    @Override
    public void run3() {
        owner.loadColors(new ColorSettingsStore());
    }
}
