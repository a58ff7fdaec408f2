/*
 * Abstract Event base whose revision flag is always null, leaving the other Event methods to
 * subclasses.
 */
package calmelio;

abstract class NullProvider implements Event {
   @Override
   public RevisionFlag getRevisionFlag() {
      return null;
   }
}
