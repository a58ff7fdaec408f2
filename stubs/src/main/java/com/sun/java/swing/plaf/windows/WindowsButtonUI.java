/*
 * Stand-in for the JDK class com.sun.java.swing.plaf.windows.WindowsButtonUI, which exists only in Windows JDKs.
 * It adds nothing to the basic Swing delegate it extends; CalmeLio uses it on Windows only.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicButtonUI;

public class WindowsButtonUI extends BasicButtonUI {
}
