/*
 * A "prop" key that keeps the "value" attribute in its own field and delegates every other
 * attribute name to TypedKey.
 */
package calmelio;

import java.util.Arrays;
import java.util.List;

/**
 * Holds a property tag.
 */

final class PropTag extends TypedKey
{
  /**
   * Every instance reports the same list; Arrays.asList gives a fixed-size list, so add or remove
   * throws.
   */
  private static final List attributeNames = 
    Arrays.asList (new String[] {"key", "value", "type"});

  private String value;


  public PropTag () { super ("prop"); }

  public String getValue() { return value; }

  public void setValue (String value) { this.value = value; }

  @Override
  public void setProperty (String attr_name, String value) 
  { 
    // A null attribute name throws NullPointerException here.
    if (attr_name.equals ("value")) 
      setValue (value);
    else
      super.setProperty (attr_name, value); 
  }

  @Override
  public String getProperty (String attr_name)
  {
    if (attr_name.equals ("value")) 
      return value;
    else
      return super.getProperty (attr_name); 
  }
  
  @Override
  public List getAttributeNames() { return attributeNames; }
}
