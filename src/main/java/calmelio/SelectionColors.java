package calmelio;

import java.awt.Color;

/**
 * POJO holding one color for the normal and one for the selected state.
 */
public class SelectionColors implements Persistable
{
  private Color normalColor;
  private Color selectedColor;

  /**
   * Default constructor for persistence.
   */
  public SelectionColors()
  {
  }

  /**
   * Construct a new instance.
   *
   * @param normalColor   color used if not selected
   * @param selectedColor color used if selected
   */
  public SelectionColors(Color normalColor, Color selectedColor)
  {
    this.normalColor = normalColor;
    this.selectedColor = selectedColor;
  }

  /**
   * Getter for property 'normalColor'.
   *
   * @return Value for property 'normalColor'.
   */
  public Color getNormalColor()
  {
    return normalColor;
  }

  /**
   * Setter for property 'normalColor'.
   *
   * @param normalColor Value to set for property 'normalColor'.
   */
  public void setNormalColor(Color normalColor)
  {
    this.normalColor = normalColor;
  }

  /**
   * Getter for property 'selectedColor'.
   *
   * @return Value for property 'selectedColor'.
   */
  public Color getSelectedColor()
  {
    return selectedColor;
  }

  /**
   * Setter for property 'selectedColor'.
   *
   * @param selectedColor Value to set for property 'selectedColor'.
   */
  public void setSelectedColor(Color selectedColor)
  {
    this.selectedColor = selectedColor;
  }

  /**
   * Get the color depending whether its selected or not.
   *
   * @param selected selection state of the cell
   * @return either {@link #normalColor} or {@link #selectedColor}
   */
  public Color getColor(boolean selected)
  {
    // Either color may be null if it was never set.
    return selected ? selectedColor : normalColor;
  }

  /**
   * Persist properties.
   */
  @Override
  public void handleRequest(SettingsWriter writer)
  {
    // The keys "normal" and "selected" must match the ones read in handleResponse.
    ColorPreferences.writeColor(writer, "normal", normalColor);
    ColorPreferences.writeColor(writer, "selected", selectedColor);
  }

  /**
   * Set properties restored from storage.
   */
  @Override
  public void handleResponse(PreferenceAccess access)
      throws PreferenceException
  {
    // The current values are passed as defaults, so a color missing from storage keeps its present
    // value.
    normalColor = ColorPreferences.readColor(access, "normal", normalColor);
    selectedColor = ColorPreferences.readColor(access, "selected", selectedColor);
  }

}
