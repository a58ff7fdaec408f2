/*
 * UI update task with two modes. When attempts remain, it starts the owner's refresh timer and
 * shows a pending subtitle. Otherwise it stops the timer, then shows the source's label, an icon
 * never narrower than the default, and the tooltip text stamped with the current time.
 */
package calmelio;

import java.util.Date;

import javax.swing.Icon;

class RefreshTask8 implements Runnable
{
  RefreshTask8(
    ProgressIndicator owner,
    int remaining,
    Labeled updater,
    IconProvider3 provider,
    String tooltip)
  {
    this.owner = owner;
    this.attempt = remaining;
    this.source = updater;
    this.iconSource = provider;
    this.timestampLabel = tooltip;
  }

  public void run()
  {
    // Any positive count means a refresh is in progress; zero or less means the refresh has
    // finished.
    if(attempt > 0)
    {
      synchronized(this)
      {
        // The pending title is kept if one was set earlier, so only the first refresh supplies the
        // default text.
        if(owner.pendingTitle == null)
        {
          owner.pendingTitle = "Refreshing...";
        }
      }

      owner.refreshTimer.start();
      owner.refreshLabel.setSubtitle(owner.pendingTitle);
      owner.refreshLabel.setMessage(null);
    }
    else
    {
      owner.refreshTimer.stop();
      owner.refreshLabel.setSubtitle(source != null ? source.getLabel() : null);

      Icon delegate = iconSource != null ? iconSource.getIcon() : null;

      // icons narrower than the default icon are drawn over it
      if(delegate != null && delegate.getIconWidth() < StatusIcons.getDefaultIcon().getIconWidth())
      {
        // The negative offset equals the small icon's width, which places it relative to the
        // default icon inside one composite.
        delegate = new CompositeIcon(StatusIcons.getDefaultIcon(), delegate, -delegate.getIconWidth());      
      }

      owner.refreshLabel.setIcon(delegate != null ? delegate : StatusIcons.getDefaultIcon());
      // The message becomes the tooltip text followed by the current time in parentheses,
      // formatted by the owner's dateFormat; with no tooltip the message is cleared.
      owner.refreshLabel.setMessage(
        timestampLabel != null ? timestampLabel + " (" + owner.dateFormat.format(new Date()) + ")" : null);
    }
  }

  final int attempt;
  final Labeled source;
  final IconProvider3 iconSource;
  final String timestampLabel;
  final ProgressIndicator owner;
}
