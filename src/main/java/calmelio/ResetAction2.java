/*
 * Timed action that, when run, calls submit on the CommitPanel2 given at construction.
 */
package calmelio;

class ResetAction2 extends TimedAction2 {
    final CommitPanel2 owner;

    ResetAction2(CommitPanel2 owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void run3() {
        owner.submit();
    }
}
