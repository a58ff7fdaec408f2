/*
 * Action listener that sets the animation icon as the disabled icon of the owner's refresh label.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadListener implements ActionListener
{
  ReloadListener(ProgressIndicator outer)
  {
    this.owner = outer;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.refreshLabel.setDisabledIcon(StatusIcons.getAnimationIcon());
  }

  final ProgressIndicator owner;
}
