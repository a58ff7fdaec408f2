/*
 * Stand-in for the JDK class com.sun.java.swing.plaf.windows.WindowsRootPaneUI, which exists only in Windows JDKs.
 * It adds nothing to the basic Swing delegate it extends; CalmeLio uses it on Windows only.
 */
package com.sun.java.swing.plaf.windows;

import java.awt.KeyEventPostProcessor;

import javax.swing.plaf.basic.BasicRootPaneUI;

/**
 * Unlike the JDK class, whose altProcessor holds a processor, this stub's field is always null.
 */
public class WindowsRootPaneUI extends BasicRootPaneUI {
    /** Read by reflection; the Windows JDK keeps its Alt-key post-processor here. */
    static final KeyEventPostProcessor altProcessor = null;
}
