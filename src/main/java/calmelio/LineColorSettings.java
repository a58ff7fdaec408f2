/*
 * Color scheme for changed lines that maps the background to the modified color, the foreground to
 * the added color and the border to the removed color, on top of the colors ColorSettings keeps.
 * Each getter stores its default in the field the first time it sees null, and the three colors
 * are written and read under their own keys after the superclass has handled its share.
 */
package calmelio;

import java.awt.Color;

public class LineColorSettings extends ColorSettings implements ColorScheme
{
	
	public static final Color DEFAULT_ADDED_COLOR = new Color(190, 240, 190);
	public static final Color DEFAULT_MODIFIED_COLOR = new Color(200, 200, 255);
	public static final Color DEFAULT_REMOVED_COLOR = new Color(255, 200, 200);
	
	private Color modifiedColor;
	private Color addedColor;
	private Color removedColor;
	
	
	@Override
	public Color getBackgroundColor()
	{
		// The modified color falls back to DEFAULT_MODIFIED_COLOR, and getBorderColor falls back to
		// DEFAULT_REMOVED_COLOR.
		if (modifiedColor == null)
			modifiedColor = DEFAULT_MODIFIED_COLOR;
		
		return modifiedColor;
	}
	
	@Override
	public Color getForegroundColor()
	{
		if (addedColor == null)
			addedColor = DEFAULT_ADDED_COLOR;
		
		return addedColor;
	}
	
	@Override
	public Color getBorderColor()
	{
		if (removedColor == null)
			removedColor = DEFAULT_REMOVED_COLOR;
		
		return removedColor;
	}
	
	public void setModifiedColor(Color modifiedColor)
	{
		this.modifiedColor = modifiedColor;
	}
	
	public void setAddedColor(Color addedColor)
	{
		this.addedColor = addedColor;
	}
	
	public void setRemovedColor(Color removedColor)
	{
		this.removedColor = removedColor;
	}
	
	@Override
	public void handleRequest(SettingsWriter out)
	{
		super.handleRequest(out);
		
		ColorPreferences.writeColor(out, "backgroundModified", modifiedColor);
		ColorPreferences.writeColor(out, "backgroundAdded", addedColor);
		ColorPreferences.writeColor(out, "backgroundRemoved", removedColor);
	}
	
	@Override
	public void handleResponse(PreferenceAccess reader) throws PreferenceException
	{
		super.handleResponse(reader);

		// A missing key reads as null, which the getters later replace with the defaults; if a
		// getter has already run, handleRequest writes the default color instead of null.
		modifiedColor = ColorPreferences.readColor(reader, "backgroundModified", (Color) null);
		addedColor = ColorPreferences.readColor(reader, "backgroundAdded", (Color) null);
		removedColor = ColorPreferences.readColor(reader, "backgroundRemoved", (Color) null);
	}
}
