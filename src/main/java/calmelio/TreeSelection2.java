/*
 * Adds the selected tree path and selected row to Stateful.
 */
package calmelio;

import javax.swing.tree.TreePath;

interface TreeSelection2 extends Stateful {

 TreePath getSelectionPath();

 int getSelectionRow();

}
