package calmelio;

import java.util.List;
import java.util.Map;

/**
 * Receives the results of a three-way comparison task in two stages: first the change blocks,
 * then the same blocks with the inner-line matches of both sides.
 */
public interface ResultCallbacks {

   /**
    * First stage: the change blocks only.
    */
   void onResults(List fileDiffs, List dirDiffs, List otherDiffs, List defaultResource,
                  RevisionDiffTask2 requester);

   /**
    * Second stage: the same blocks again, plus one map of inner-line matches for each side.
    */
   void onMappedResults(List fileDiffs, List dirDiffs, List otherDiffs, List defaultResource,
                        Map someResource, Map anotherResource, RevisionDiffTask2 requester);
}
