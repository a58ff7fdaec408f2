/*
 * Adds nothing to NamedValue; it only gives the type a separate name.
 */
package calmelio;

public abstract interface ViewListener
  extends NamedValue
{}
