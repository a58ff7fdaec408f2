package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies records one level deep: each element gets a new RecordEntry built from the same four
 * field values.
 */
public class RecordCopier {
  public static List copyAll(List source) {
    List result = new ArrayList();
    // Every element must be a RecordEntry, or the cast fails with ClassCastException; an empty
    // list gives an empty result.
    for (RecordEntry record : (List<RecordEntry>) source) {
      result.add(copy(record));
    }
    return result;
  }

  public static RecordEntry copy(RecordEntry record) {
    return new RecordEntry(
      record.getFirst(), record.getSecond(), record.getThird(), record.getFourth());
  }
}
