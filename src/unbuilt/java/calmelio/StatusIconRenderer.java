/*
 * Icon column renderer that casts each value to StatusItem and shows IconSet's marked or unmarked
 * icon according to isMarked().
 */
package calmelio;

import javax.swing.Icon;

/**
 * Renders a status icon for each entry.
 */
final class StatusIconRenderer extends IconColumnRenderer
{
  public StatusIconRenderer()
  {
    super(new CellLabel());
  }

  protected Icon iconFor(StatusItem entry)
  {
    return entry.isMarked() ? IconSet.markedIcon : IconSet.unmarkedIcon;
  }

  @Override
  protected Icon getValueIcon(Object value)
  {
    return iconFor((StatusItem)value);
  }
}
