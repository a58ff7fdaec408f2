package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies records one level deep: each element gets a new RangePair built from the same four
 * field values.
 */
public class RecordCopier {
  public static List copyAll(List source) {
    List result = new ArrayList();
    // Every element must be a RangePair, or the cast fails with ClassCastException; an empty
    // list gives an empty result.
    for (RangePair record : (List<RangePair>) source) {
      result.add(copy(record));
    }
    return result;
  }

  public static RangePair copy(RangePair record) {
    return new RangePair(
      record.getStart1(), record.getEnd1(), record.getStart2(), record.getEnd2());
  }
}
