package calmelio;

/**
 * Marker interface extending ObjectFilter2 without adding members.
 */
public interface SyncListener extends ObjectFilter2 {
}
