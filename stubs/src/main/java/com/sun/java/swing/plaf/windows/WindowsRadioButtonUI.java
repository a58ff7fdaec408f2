/*
 * Stand-in for the JDK class com.sun.java.swing.plaf.windows.WindowsRadioButtonUI, which exists only in Windows JDKs.
 * It adds nothing to the basic Swing delegate it extends; CalmeLio uses it on Windows only.
 */
package com.sun.java.swing.plaf.windows;

import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicRadioButtonUI;

public class WindowsRadioButtonUI extends BasicRadioButtonUI {
    protected Color getFocusColor() {
        return UIManager.getColor(getPropertyPrefix() + "focus");
    }
}
