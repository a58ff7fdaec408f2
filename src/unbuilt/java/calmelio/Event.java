package calmelio;

/**
 * An event with a name and the RevisionFlag it came from.
 */
public interface Event {

    String getName();

    RevisionFlag getSource();

}
