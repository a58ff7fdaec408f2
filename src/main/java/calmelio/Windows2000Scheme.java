/*
 * Builds a SizedMetalTheme named Windows 2000 from a fixed table of eighteen ints plus a font name
 * and size.
 */
package calmelio;

public class Windows2000Scheme extends SizedMetalTheme {

    private static final int[] SCHEME_COLORS = {
            0x000000, 0x000000, 0x000000,
            0x000055, 0x000073, 0x0000aa,
            0x0000ac, 0x0000d2, 0x0000f8,
            0x000080, 0x000080, 0x000080,
            0x000094, 0x000090, 0x00008c,
            0x0000d4, 0x0000d0, 0x0000c8,
    };
    
    public static SizedMetalTheme create(String name, String size) {
        // A null font name falls back to Tahoma; the size is passed on unchecked.
        if (name == null) { name = "Tahoma"; }
        return new Windows2000Scheme(name, size);
    }

    private Windows2000Scheme(String name, String size) {
        super("Windows 2000", SCHEME_COLORS, name, size);
    }


}
