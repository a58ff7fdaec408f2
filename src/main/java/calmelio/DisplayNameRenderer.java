/*
 * Shows a key binding's keystroke as formatted text in a named column.
 */
package calmelio;

class DisplayNameRenderer
  extends ComparatorAdapter
{
  DisplayNameRenderer(AcceleratorPanel panel, String columnName)
  {
    super(columnName);
  }
  
  protected String formatName(KeyBinding binding)
  {
    return KeyStrokes.format(binding.getKeyStroke());
  }
  
  @Override
  protected String formatValue(Object value)
  {
    // Values must be KeyBinding instances; anything else fails the cast.
    return formatName((KeyBinding)value);
  }
}
