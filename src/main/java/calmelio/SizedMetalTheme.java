/*
 * Metal look-and-feel theme built from a name, a flat RGB array, a font name and a system property
 * prefix. The constructor fills six colours, which the getters return as primary 1 to 3 and
 * secondary 1 to 3. It also builds a plain font, a sub font one point smaller and a grey window
 * background. Size and brightness come from system properties under the prefix, with defaults when
 * the prefix is null or a value is missing or unparsable. The remaining colour getters reuse these
 * six colours or white.
 */
package calmelio;

import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalTheme;

public class SizedMetalTheme extends MetalTheme
{
    /**
     * Filled in order from colorRGB, three ints per colour, so the array needs at least 18
     * entries.
     */
    private final ColorUIResource[] colors     = new ColorUIResource[6];
    private final ColorUIResource   windowBackground;
    private final String            name;
    private final FontUIResource    font;
    private final FontUIResource    subFont;

    protected SizedMetalTheme(String name, int[] colorRGB, String fontName, String prefix)
    {
        this.name = name;

        int size = getFontSize(prefix);
        // Example: the default size 12 gives an 11 point sub font.
        int subFontSize = size - 1;
        int rgbIndex = 0;

        double brightness = getBrightness(prefix);
        for (int i = 0; i < colors.length; i += 1)
        {
            int r, g, b;
            // rgbIndex equals three times i at the top of each pass, so this holds only for i = 5,
            // the colour returned by getSecondary3. Example: brightness 0.8 turns 200, 210, 220
            // into 160, 168, 176.
            if (rgbIndex / 3 == 5)    // only the last color is scaled by the brightness
            {
                r = (int)Math.round(colorRGB[rgbIndex++] * brightness);
                g = (int)Math.round(colorRGB[rgbIndex++] * brightness);
                b = (int)Math.round(colorRGB[rgbIndex++] * brightness);
            }
            else
            {
                r = colorRGB[rgbIndex++];
                g = colorRGB[rgbIndex++];
                b = colorRGB[rgbIndex++];
            }
            colors[i] = new ColorUIResource(r, g,  b);
        }
        this.font = new FontUIResource(fontName, Font.PLAIN, size);
        this.subFont = new FontUIResource(fontName, Font.PLAIN, subFontSize);

        double windowBrightness = getWindowBackgroundBrightness(prefix);

        // One brightness for all three channels gives a grey. Example: 0.9 rounds 229.5 to 230,
        // giving 230, 230, 230, while the default 1 gives white.
        this.windowBackground = new ColorUIResource(
            (int) Math.round(windowBrightness * 255),
            (int) Math.round(windowBrightness * 255),
            (int) Math.round(windowBrightness * 255));
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public ColorUIResource getPrimary1()
    {
        return colors[0];
    }

    @Override
    public ColorUIResource getPrimary2()
    {
        return colors[1];
    }

    @Override
    public ColorUIResource getPrimary3()
    {
        return colors[2];
    }

    @Override
    public ColorUIResource getSecondary1()
    {
        return colors[3];
    }

    @Override
    public ColorUIResource getSecondary2()
    {
        return colors[4];
    }

    @Override
    public ColorUIResource getSecondary3()
    {
        return colors[5];
    }

    @Override
    public ColorUIResource getAcceleratorSelectedForeground()
    {
        // Follows getMenuSelectedForeground, which returns white here.
        return getMenuSelectedForeground();
    }

    @Override
    public ColorUIResource getFocusColor()
    {
        return getPrimary1();
    }

    @Override
    public ColorUIResource getTextHighlightColor()
    {
        return getPrimary2();
    }

    @Override
    public ColorUIResource getHighlightedTextColor()
    {
        return getWhite();
    }

    @Override
    public ColorUIResource getMenuSelectedBackground()
    {
        return getPrimary2();
    }

    @Override
    public ColorUIResource getMenuSelectedForeground()
    {
        return getWhite();
    }

    @Override
    public ColorUIResource getWindowBackground()
    {
        return windowBackground;
    }

    @Override
    public FontUIResource getControlTextFont()
    {
        return font;
    }

    @Override
    public FontUIResource getSystemTextFont()
    {
        return font;
    }

    @Override
    public FontUIResource getUserTextFont()
    {
        return font;
    }

    @Override
    public FontUIResource getMenuTextFont()
    {
        return font;
    }

    @Override
    public FontUIResource getWindowTitleFont()
    {
        return font;
    }

    @Override
    public FontUIResource getSubTextFont()
    {
        return subFont;
    }

    private static int getFontSize(String prefix)
    {
        if (prefix == null)
        {
            return 12;
        }

        // The prefixed property wins over "uifontsize". With neither set the size is 12, and any
        // parsed integer is used unchanged.
        String sizeValue = System.getProperty(prefix + ".ui.fontsize", System.getProperty("uifontsize"));
        if (sizeValue == null)
        {
            return 12;
        }

        try
        {
            return Integer.parseInt(sizeValue);
        }
        catch (NumberFormatException xNumber)
        {
            // Unparsable text also falls back to 12.
            return 12;
        }
    }

    private static double getBrightness(String prefix)
    {
        if (prefix == null)
        {
            return 1;
        }

        String brightnessValue = System.getProperty(prefix + ".ui.brightness");
        if (brightnessValue == null)
        {
            return 1;
        }

        try
        {
            // Clamped to 0..1, so "1.5" gives 1 and "-2" gives 0, and scaled channels never exceed
            // their input.
            return Math.max(0, Math.min(1, Double.parseDouble(brightnessValue)));
        }
        catch (NumberFormatException xNumber)
        {
            return 1;
        }
    }

    private static double getWindowBackgroundBrightness(String prefix)
    {
        if (prefix == null)
        {
            return 1;
        }

        String brightnessValue = System.getProperty(prefix + ".ui.window-background-brightness");
        if (brightnessValue == null)
        {
            return 1;
        }

        try
        {
            // Same clamping as getBrightness, applied to the window background property.
            return Math.max(0, Math.min(1, Double.parseDouble(brightnessValue)));
        }
        catch (NumberFormatException xNumber)
        {
            return 1;
        }
    }

}
