package calmelio;

/**
 * Holds one target that can be read and replaced.
 */
public interface TargetHolder {
    void setTarget(Target p0);

    Target getTarget();
}
