/*
 * When run, loads a newly created ConflictBackgroundSettings into the target options panel.
 */
package calmelio;

class ShowNewItemTask extends TimedAction2 {

    final OptionsPanel2 target;

    ShowNewItemTask(final OptionsPanel2 target) {
        this.target = target;
    }

    @Override
    public void run3() {
        target.loadFrom(new ConflictBackgroundSettings());
    }

}
