/*
 * Stand-in for the JDK class com.sun.java.swing.plaf.windows.WindowsLookAndFeel, which exists only in Windows JDKs.
 * It adds nothing to the basic Swing delegate it extends; CalmeLio uses it on Windows only.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Unlike the JDK Windows look, this paints and behaves as Metal.
 */
public class WindowsLookAndFeel extends MetalLookAndFeel {
    @Override
    public String getName() {
        return "Windows";
    }

    @Override
    public String getID() {
        return "Windows";
    }

    @Override
    public String getDescription() {
        return "Stand-in for the Windows look and feel";
    }
}
