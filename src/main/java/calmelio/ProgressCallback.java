/*
 * Single-method callback that receives a progress value as a double.
 */
package calmelio;

public interface ProgressCallback
{
    void update( double progress );
}
