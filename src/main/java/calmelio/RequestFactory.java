/*
 * Declares one factory method that builds a DocumentElement from a request, a kind and a model.
 */
package calmelio;

public interface RequestFactory {
   DocumentElement createRequest(TextBlockRoot request, String kind, Orderable model);
}
