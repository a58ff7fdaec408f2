/*
 * Compares a line range of one entry list with a range of another, line by line, after normalizing
 * each text with two flags taken from the compare options.
 */
package calmelio;

final class RegionMatcher
{

  private final EntryList first;
  private final EntryList second;
  private final CompareOptions options;

  public RegionMatcher(EntryList first, EntryList second, CompareOptions options)
  {
    this.first = first;
    this.second = second;
    this.options = options;
  }

  public boolean matchRange(int i, int j, int k, int l)
  {
    // Ranges are inclusive: i=3, j=5 covers three lines, so k=10, l=12 passes the length check,
    // while k=10, l=11 returns false at once.
    int i1 = j - i + 1;
    if(i1 != l - k + 1)
    {
      return false;
    }
    for(int j1 = 0; j1 < i1; j1++)
    {
      DirtyNode node = (DirtyNode)first.get(i + j1);
      DirtyNode otherNode = (DirtyNode)second.get(k + j1);
      // The first differing line ends the comparison.
      if(!equalsNormalized(node.getText(), otherNode.getText(), options.isEnabled(), options.isVisible()))
      {
        return false;
      }
    }

    return true;
  }

  private static boolean equalsNormalized(String s, String s1, boolean flag, boolean flag1)
  {
    return TextLineSequence.normalize(s, flag, flag1).equals(TextLineSequence.normalize(s1, flag, flag1));
  }
}
