/*
 * Declares one accessor through which implementers expose a Swing component.
 */
package calmelio;

import javax.swing.JComponent;

interface ComponentProvider
{
    JComponent getComponent();
}
