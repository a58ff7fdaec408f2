/*
 * Defines three fixed policy constants, each with a key passed to NamedConstant and a display text
 * that getLabel returns. ALL lists them in the order NEVER, IMMEDIATELY, AFTER_SECONDS.
 */
package calmelio;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DeactivationPolicy extends NamedConstant implements Labeled {

  public static final DeactivationPolicy NEVER =
    new DeactivationPolicy("never", "Never");

  public static final DeactivationPolicy IMMEDIATELY =
    new DeactivationPolicy("immediately", "Immediately");

  public static final DeactivationPolicy AFTER_SECONDS =
    new DeactivationPolicy("after seconds",
                           "After more than 5 seconds of deactivation");

  /**
   * Unmodifiable, so an attempt to add, remove or set through ALL throws
   * UnsupportedOperationException.
   */
  public static final List ALL =
    Collections.unmodifiableList(Arrays.asList(new DeactivationPolicy[] {
      DeactivationPolicy.NEVER,
      DeactivationPolicy.IMMEDIATELY,
      DeactivationPolicy.AFTER_SECONDS
    }));

  private final String description;


  /**
   * Private, so the three constants above are the only instances.
   */
  private DeactivationPolicy(final String key, final String description) {
    super(key);
    this.description = description;
  }

  @Override
  public String getLabel() {
    return this.description;
  }
}
