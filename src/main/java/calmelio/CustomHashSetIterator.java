package calmelio;

/**
 * Iterates over the elements of a CustomHashSet; remove() takes out the element returned last.
 */
final class CustomHashSetIterator extends HashIterator {

  CustomHashSetIterator(CustomHashSet set) {
    super(set);
  }

  @Override
  public Object next() {
    // advance moves to the next entry; its value is the set element.
    return advance().value;
  }
}
