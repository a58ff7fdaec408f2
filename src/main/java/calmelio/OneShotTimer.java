/*
 * Swing timer that fires once, delay milliseconds after it is started, and delivers that event to
 * an ActionDelegate wrapping the given SshSessionProvider.
 */
package calmelio;

import java.awt.event.ActionListener;

import javax.swing.Timer;

final class OneShotTimer extends Timer
{
  public OneShotTimer(final int delay, final SshSessionProvider sshSessionProvider)
  {
    super(delay, createListener(sshSessionProvider));
    // Without this the timer would fire again every delay; start must still be called.
    setRepeats(false);
  }

  private static ActionListener createListener(final SshSessionProvider sshSessionProvider)
  {
    return new ActionDelegate(sshSessionProvider);
  }
}
