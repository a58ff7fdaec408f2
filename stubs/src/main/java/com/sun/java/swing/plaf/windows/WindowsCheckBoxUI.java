/*
 * Stand-in for the JDK class com.sun.java.swing.plaf.windows.WindowsCheckBoxUI, which exists only in Windows JDKs.
 * It adds nothing to the basic Swing delegate it extends; CalmeLio uses it on Windows only.
 */
package com.sun.java.swing.plaf.windows;

public class WindowsCheckBoxUI extends WindowsRadioButtonUI {
    @Override
    public String getPropertyPrefix() {
        return "CheckBox.";
    }
}
