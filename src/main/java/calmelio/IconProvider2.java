/*
 * Supplies normal, rollover and disabled icons, each chosen by a boolean flag.
 */
package calmelio;

import javax.swing.Icon;

public interface IconProvider2
{

    public Icon getNormalIcon(boolean flag);


    public Icon getRolloverIcon(boolean flag);


    public Icon getDisabledIcon(boolean flag);
}
