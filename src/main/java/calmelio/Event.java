package calmelio;

/**
 * A protocol request: its text, and the RevisionFlag of the file it sends, if any.
 */
public interface Event {

    String describe();

    RevisionFlag getRevisionFlag();

}
