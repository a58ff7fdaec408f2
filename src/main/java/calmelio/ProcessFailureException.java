/*
 * IOException subtype with no members of its own, so it can be caught separately.
 */
package calmelio;

import java.io.IOException;

public final class ProcessFailureException extends IOException {
}
