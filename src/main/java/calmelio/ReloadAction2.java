/*
 * Timed action that, when run, calls commit on the CommitPanel2 given at construction.
 */
package calmelio;

class ReloadAction2 extends TimedAction2 {
    final CommitPanel2 owner;

    ReloadAction2(CommitPanel2 owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void run3() {
        owner.commit();
    }
}
