/*
 * A named item whose lookup needs the name to be longer than the argument count. Its text form is
 * the name with a question mark in front.
 */
package calmelio;

class OffsetSearcher extends NamedItem2
{

  final GlobPattern source;

  OffsetSearcher(GlobPattern pattern, String name) {
    super(pattern, name);
    source = pattern;
  }

  @Override
  public int lookup(String functionName, int argCount) {
    // The raised count is also what the superclass receives. Example: argCount 2 becomes 3, so a
    // name of length 2 returns -1, while a name of length 3 goes on to super.lookup with 3.
    argCount++;
    if (functionName.length() < argCount) {
      return -1;
    }
    return super.lookup(functionName, argCount);
  }

  @Override
  public String toString() {
    return '?' + name;
  }
}
