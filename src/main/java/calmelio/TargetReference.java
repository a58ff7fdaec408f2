package calmelio;

/**
 * Mutable holder for one RevisionNode2 (the tag tree); it starts as null.
 */
class TargetReference implements TargetHolder {
    private RevisionNode2 target;

    @Override
    public void setTarget(RevisionNode2 value) {
        target = value;
    }

    @Override
    public RevisionNode2 getTarget() {
        return target;
    }
}
