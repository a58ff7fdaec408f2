/*
 * Supplies content of a known width and height and builds a line view of it under a cancellable
 * action.
 */
package calmelio;

public interface ContentBuilder extends IndexedLabels
{

    public LineSequence2 createView(CancellableAction action) throws ProcessingException;


    public int getWidth();


    public int getHeight();
}
