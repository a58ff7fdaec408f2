/*
 * Holds one RevisionNode2 as a settable and readable target.
 */
package calmelio;

public interface TargetHolder {
    void setTarget(RevisionNode2 p0);

    RevisionNode2 getTarget();
}
