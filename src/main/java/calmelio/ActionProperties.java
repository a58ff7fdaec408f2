/*
 * Static accessors that read and write named properties on Swing actions, so callers use typed
 * methods instead of raw keys and casts. "AcceleratorKey", "SmallIcon", "Name" and
 * "ShortDescription" are the keys Swing's Action interface defines, so buttons and menu items
 * built from the action pick them up; the remaining keys are defined by this code itself.
 */
package calmelio;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public final class ActionProperties
{
  public static KeyStroke getAccelerator(Action action)
  {
    // The cast throws ClassCastException if something other than a KeyStroke was stored under the
    // key; the other object getters behave the same way.
    return (KeyStroke)action.getValue("AcceleratorKey");
  }
  
  public static void setAccelerator(Action action, KeyStroke accelerator)
  {
    action.putValue("AcceleratorKey", accelerator);
  }
  
  public static boolean isSelectable(Action action)
  {
    // Boolean.TRUE.equals makes a missing or non-Boolean value read as false; isRadioStyle and
    // isSelected follow the same rule.
    return Boolean.TRUE.equals(action.getValue("Selectable"));
  }
  
  public static void setSelectable(Action action, boolean enabled)
  {
    action.putValue("Selectable", enabled);
  }
  
  public static boolean isRadioStyle(Action action)
  {
    return Boolean.TRUE.equals(action.getValue("RadioStyle"));
  }
  
  public static void setRadioStyle(Action action, boolean enabled)
  {
    action.putValue("RadioStyle", enabled);
  }
  
  public static boolean isSelected(Action action)
  {
    return Boolean.TRUE.equals(action.getValue("Selected"));
  }
  
  public static void setSelected(Action action, boolean enabled)
  {
    action.putValue("Selected", enabled);
  }
  
  public static Icon getSmallIcon(Action action)
  {
    return (Icon)action.getValue("SmallIcon");
  }
  
  public static void setSmallIcon(Action action, Icon icon)
  {
    action.putValue("SmallIcon", icon);
  }
  
  public static String getName(Action action)
  {
    return (String)action.getValue("Name");
  }
  
  public static void setName(Action action, String name)
  {
    action.putValue("Name", name);
  }
  
  public static String getShortDescription(Action action)
  {
    return (String)action.getValue("ShortDescription");
  }
  
  public static void setShortDescription(Action action, String description)
  {
    action.putValue("ShortDescription", description);
  }
  
  public static String getIconText(Action action)
  {
    return (String)action.getValue("IconText");
  }
  
  public static void setIconText(Action action, String iconText)
  {
    action.putValue("IconText", iconText);
  }
  
  public static int getDefaultHeight()
  {
    return PlatformInfo.isMac() ? 4 : 8;
  }
  
  public static StringValue getId(TimedAction2 action)
  {
    return (StringValue)action.getValue("ID");
  }
  
  public static void setId(TimedAction2 action, StringValue id)
  {
    action.putValue("ID", id);
  }
  
  /**
   * Not instantiable; every member is static.
   */
  private ActionProperties() {}
}
