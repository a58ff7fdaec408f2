/*
 * Receives a new width and height through onSizeChanged.
 */
package calmelio;

public interface PositionListener
{
    void onSizeChanged(int width, int height);
}
