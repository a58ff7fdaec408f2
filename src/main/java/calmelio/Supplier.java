/*
 * Single-method contract exposing an UpdateSettings model through getModel.
 */
package calmelio;

public interface Supplier
{
    UpdateSettings getModel();
}
