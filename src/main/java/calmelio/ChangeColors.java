package calmelio;

import java.awt.Color;

/**
 * Shared colour constants; an alpha of 0x40 is 64 of 255, about 25% opacity.
 */
final class ChangeColors {
    /**
         * Completely transparent black.
         */
        public static final Color TRANSPARENT_BLACK = GraphicsUtil.withAlpha(Color.black, 0);

        /**
         * Black with an alpha of 64.
         */
        public static final Color SHADOW_BLACK = GraphicsUtil.withAlpha(Color.black, 0x40);
}
