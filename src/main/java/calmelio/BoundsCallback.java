/*
 * Receives a rectangle as a left and top position plus a width and height.
 */
package calmelio;

public interface BoundsCallback {
    
    void onBounds(int left, int top, int width, int height);

}
