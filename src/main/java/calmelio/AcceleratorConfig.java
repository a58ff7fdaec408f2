/*
 * Picks the accelerator modifier at class load: Meta for the Apple look and feel, unless a system
 * property forces Ctrl.
 */
package calmelio;

import java.awt.event.InputEvent;

public final class AcceleratorConfig {

  public static int acceleratorMask;

  static {
    if (!PlatformInfo.isAppleLookAndFeel() ||
        Boolean.getBoolean("accelerators.enforceCtrl")) {
      acceleratorMask = InputEvent.CTRL_MASK;
    } else {
      acceleratorMask = InputEvent.META_MASK;
    }
  }

}
