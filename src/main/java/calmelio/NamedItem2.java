/*
 * Couples a name with a glob pattern; lookup asks the pattern to match the stored name literally
 * against the given name, starting at the given index.
 */
package calmelio;

class NamedItem2 extends StringIndexSource {
  public NamedItem2(GlobPattern index, String name) {
    super(name);
    this.index = index;
  }

  @Override
  public int lookup(String name, int fromIndex) {
    return index.matchLiteral(this.name, name, fromIndex);
  }

  @Override
  public String toString() {
    return name;
  }

  final GlobPattern index;
}
