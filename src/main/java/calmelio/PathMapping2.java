package calmelio;

/**
 * A mapping from properties to their parsed representation.
 * 
 */
public final class PathMapping2 {

  /** The parsed property value. */
  private final int[]  targetChars;
  private final String source;
  private final String target;

  /** Whether the last segment should be ignored. */
  private final boolean      stripExtension;

  /**
   * Creates a new property entry.
   * 
   * @param name the property name
   * @param value the <em>raw</em> property value
   */
  public PathMapping2(String name, String value) {
    Preconditions.checkNotNull((Object) name);
    Preconditions.checkNotNull((Object) value);
    
    this.source = name;
    // A zero segment is stripped before the dot count is checked.
    this.target = VersionStrings.stripZeroSegment(value);
    // An even number of dots means the last segment is dropped before parsing.
    this.stripExtension = VersionStrings.hasEvenDots(target);

    if (stripExtension) {
      // Parses everything before the last dot, but target itself keeps the full value.
      targetChars = VersionUtil.parseVersion(target.substring(0, target.lastIndexOf('.')));
    } else {
      targetChars = VersionUtil.parseVersion(target);
    }
  }

  /** Returns a pretty representation. */
  @Override
  public String toString() {
    return source + " -> " + target;
  }

  /** Returns whether the last segment is ignored when parsing. */
  public boolean shouldStripExtension(){
    return stripExtension;
  }

  /** Returns the property name. */
  public String getSource(){
    return source;
  }

  /** Returns the property value. */
  public String getTarget(){
    return target;
  }

  /** Returns the property value segments. */
  public int[] getTargetChars(){
    // Returns the array itself, so changes made by a caller affect this mapping.
    return targetChars;
  }
}
