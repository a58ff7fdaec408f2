package calmelio;

public interface IndexedValues {

  /** Returns the index for the given source. */
  int getCount(IndexedValueSource src);


  /** Returns the value for the given source at the given index. */
  Object valueAt(IndexedValueSource src, int versionIndex) throws ProcessingException;
}
