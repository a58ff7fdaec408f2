package calmelio;

/**
 * Mutable holder for one Target; it starts as null.
 */
class TargetReference implements TargetHolder {
    private Target target;

    @Override
    public void setTarget(Target value) {
        target = value;
    }

    @Override
    public Target getTarget() {
        return target;
    }
}
