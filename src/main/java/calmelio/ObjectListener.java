/*
 * Callback that receives a single object, passed as statusLine.
 */
package calmelio;

public interface ObjectListener {

  void onObject(Object statusLine);
}
