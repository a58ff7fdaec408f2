/*
 * Applies a Provider2 source, optionally refreshing; may throw PasswordStoreCancelledException.
 */
package calmelio;

interface Applier {
    void apply(boolean refresh, Provider2 source) throws PasswordStoreCancelledException;
}
